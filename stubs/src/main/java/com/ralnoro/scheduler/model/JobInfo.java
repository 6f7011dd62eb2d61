package com.ralnoro.scheduler.model;


public class JobInfo implements DisplayInfo
{
	public BatchServerInfo getBatchServer() { return null; }
	public String getCommandLine() { return null; }
	public String getId() { return null; }
	public String getName() { return null; }
	public boolean isCommandLineDerived() { return false; }
	public boolean isSubflow() { return false; }
	public void setCommandLine(String p0) { }
}
