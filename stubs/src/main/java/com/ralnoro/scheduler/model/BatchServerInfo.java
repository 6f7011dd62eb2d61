package com.ralnoro.scheduler.model;


public class BatchServerInfo
{
	public BatchServerInfo(String p0, String p1) {}
	public String getName() { return null; }
	public int getOperatingSystem() { return 0; }
	public int getSubType() { return 0; }
	public int getType() { return 0; }
	protected BatchServerInfo() {}
}
