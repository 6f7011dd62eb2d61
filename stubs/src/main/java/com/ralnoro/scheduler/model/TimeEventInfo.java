package com.ralnoro.scheduler.model;


public class TimeEventInfo
{
	public TimeEventInfo() {}
	public void setScheduler(SchedulerServerInfo p0) { }
}
