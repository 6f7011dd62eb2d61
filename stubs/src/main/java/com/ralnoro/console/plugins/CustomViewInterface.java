package com.ralnoro.console.plugins;


public interface CustomViewInterface
{

}
