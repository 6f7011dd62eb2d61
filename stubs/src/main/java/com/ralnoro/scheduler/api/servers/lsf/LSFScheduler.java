package com.ralnoro.scheduler.api.servers.lsf;

import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.model.SchedulerServerInfo;

public class LSFScheduler implements Scheduler
{
	public LSFScheduler(SchedulerServerInfo p0) {}
	public String getTimeZoneOrientation() { return null; }
	public boolean isConnected() { return false; }
	public ServerComponent getServerComponent() { return null; }
	protected LSFScheduler() {}
}
