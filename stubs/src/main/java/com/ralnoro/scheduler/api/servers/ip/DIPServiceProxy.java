// Stand-in for the client proxy of the distributed in-process scheduling service. It keeps no
// application context here, so there is nothing to clear.
package com.ralnoro.scheduler.api.servers.ip;

import com.ralnoro.services.session.SessionContextInterface;

public class DIPServiceProxy
{
	public static void clearAppContext(String userId, SessionContextInterface session)
	{
	}
}
