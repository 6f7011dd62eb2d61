package com.ralnoro.scheduler.api.servers;

import com.ralnoro.metadata.remote.ServerComponent;

public interface Scheduler
{
	ServerComponent getServerComponent();
	boolean isConnected();
}
