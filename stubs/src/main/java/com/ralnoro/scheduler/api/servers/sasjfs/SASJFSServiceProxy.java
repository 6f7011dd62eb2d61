// Stand-in for the client proxy of the job flow scheduling service: it keeps one application
// context (the session it was opened with) per user; clearAppContext drops it.
package com.ralnoro.scheduler.api.servers.sasjfs;

import com.ralnoro.services.session.SessionContextInterface;
import java.util.HashMap;
import java.util.Map;

public class SASJFSServiceProxy
{
	private static final Map<String, SessionContextInterface> ms_contexts = new HashMap<String, SessionContextInterface>();

	/** The user's application context, opened with the session on first use. */
	public static synchronized SessionContextInterface getAppContext(String userId, SessionContextInterface session)
	{
		SessionContextInterface c = ms_contexts.get(userId);
		if (c == null)
		{
			c = session;
			ms_contexts.put(userId, c);
		}
		return (c);
	}

	/** Drops the user's application context, so the next use opens one with the current session. */
	public static synchronized void clearAppContext(String userId, SessionContextInterface session)
	{
		ms_contexts.remove(userId);
	}
}
