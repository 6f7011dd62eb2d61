// Stand-in for the metadata server's logical server type (a server component grouping servers).
package com.ralnoro.metadata.remote;

public interface LogicalServer extends ServerComponent
{
}
