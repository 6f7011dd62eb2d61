// Stand-in for the client proxy of the job flow scheduling service. It keeps no application
// context here, so there is nothing to clear.
package com.ralnoro.scheduler.api.servers.sasjfs;

import com.ralnoro.services.session.SessionContextInterface;

public class SASJFSServiceProxy
{
	public static void clearAppContext(String userId, SessionContextInterface session)
	{
	}
}
