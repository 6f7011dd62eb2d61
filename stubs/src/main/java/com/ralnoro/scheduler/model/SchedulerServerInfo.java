package com.ralnoro.scheduler.model;


public class SchedulerServerInfo
{
	public SchedulerServerInfo(String p0, String p1) {}
	public String getClassId() { return null; }
	public String getId() { return null; }
	public String getName() { return null; }
	public String getUsername() { return null; }
	public boolean hasJobRenderers() { return false; }
	public boolean isLimitedSkipsDataBinding() { return false; }
	public void setId(String p0) { }
	public void setPassword(String p0) { }
	public void setUsername(String p0) { }
	public boolean showMessageQueues() { return false; }
	protected SchedulerServerInfo() {}
}
