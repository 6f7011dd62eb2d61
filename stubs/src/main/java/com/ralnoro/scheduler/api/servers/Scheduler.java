// Stand-in for the scheduling server client interface: a connection to one scheduling server.
package com.ralnoro.scheduler.api.servers;

import com.ralnoro.metadata.remote.ServerComponent;

public interface Scheduler
{
	/** The metadata object of the server. */
	ServerComponent getServerComponent();
	boolean isConnected();
}
