package com.ralnoro.services.information.metadata;


public class PathUrl
{
	public PathUrl(String p0) {}
	public String getDisplayPath() { return null; }
	protected PathUrl() {}
}
