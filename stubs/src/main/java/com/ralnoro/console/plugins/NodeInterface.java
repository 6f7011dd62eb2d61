package com.ralnoro.console.plugins;


public interface NodeInterface
{

}
