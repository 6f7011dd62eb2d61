package com.ralnoro.metadata.remote;


public interface ServerContext extends ServerComponent
{

}
