package com.ralnoro.scheduler.model;


public class DirectoryInfo
{
	public String getName() { return null; }
	public String getPath() { return null; }
}
