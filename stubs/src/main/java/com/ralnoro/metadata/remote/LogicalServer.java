package com.ralnoro.metadata.remote;


public interface LogicalServer extends ServerComponent
{

}
