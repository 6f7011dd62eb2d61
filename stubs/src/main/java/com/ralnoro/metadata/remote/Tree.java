package com.ralnoro.metadata.remote;


public interface Tree
{
	String getFQID();
}
