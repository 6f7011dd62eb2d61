// Stand-in for the metadata server's server context type (an application server's context).
package com.ralnoro.metadata.remote;

public interface ServerContext extends ServerComponent
{
}
