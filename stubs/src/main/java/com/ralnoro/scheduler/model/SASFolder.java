package com.ralnoro.scheduler.model;


public class SASFolder
{
	public SASFolder(String p0) {}
	protected SASFolder() {}
}
