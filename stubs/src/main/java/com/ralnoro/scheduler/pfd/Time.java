package com.ralnoro.scheduler.pfd;

import com.ralnoro.scheduler.model.TimeEventInfo;

public class Time
{
	public TimeEventInfo getInfo() { return null; }
	public void setInfo(TimeEventInfo p0) { }
	public void updateInfo(TimeEventInfo p0) { }
}
