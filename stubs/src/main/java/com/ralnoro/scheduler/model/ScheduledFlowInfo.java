package com.ralnoro.scheduler.model;


public class ScheduledFlowInfo
{
	public String getFlowDefinitionIdDataBinding() { return null; }
	public String getLocation() { return null; }
	public String getName() { return null; }
	public String getScheduleIdDataBinding() { return null; }
	public String getScheduledUserIdDataBinding() { return null; }
	public boolean isDisplayOnly() { return false; }
	public void setDisplayOnly(boolean p0) { }
}
