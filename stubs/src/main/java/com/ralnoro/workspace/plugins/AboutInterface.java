package com.ralnoro.workspace.plugins;


public interface AboutInterface
{

}
