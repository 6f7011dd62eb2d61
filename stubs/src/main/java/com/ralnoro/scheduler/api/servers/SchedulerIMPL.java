package com.ralnoro.scheduler.api.servers;

import com.ralnoro.net.crypto.SealedString;

public abstract class SchedulerIMPL implements Scheduler
{
	public SealedString getSchServerInfoPasswordSealedString() { return null; }
}
