package com.ralnoro.scheduler.model;


public class FlowInfo implements DisplayInfo
{
	public static String getIconName(boolean p0, boolean p1) { return null; }
	public String getName() { return null; }
	public SchedulerServerInfo getScheduler() { return null; }
	public String getId() { return null; }
}
