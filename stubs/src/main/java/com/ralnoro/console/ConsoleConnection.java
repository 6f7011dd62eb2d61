// Stand-in for the management console's connection as its plug-ins see it: the repository of the
// metadata stand-in, the signed-in session and user, and the connection listeners.
package com.ralnoro.console;

import com.ralnoro.metadata.remote.MdRepository;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.session.SessionContextInterface;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConsoleConnection implements ConsoleInterface
{
	private final MdRepository m_repos;
	private final SessionContextInterface m_session;
	private final String m_userId;
	private final List<ConsoleChangeListener> m_listeners = new CopyOnWriteArrayList<ConsoleChangeListener>();

	public ConsoleConnection(MdRepository repos, SessionContextInterface session, String userId)
	{
		m_repos = repos;
		m_session = session;
		m_userId = userId;
	}

	public void addConsoleListener(ConsoleChangeListener listener)
	{
		m_listeners.add(listener);
	}

	public Root getDefaultRepository()
	{
		return (m_repos.getReposObject());
	}

	public String getServerUserId()
	{
		return (m_userId);
	}

	public SessionContextInterface getSessionContext()
	{
		return (m_session);
	}

	/** Tells every listener that the connection changed (ConsoleChangeEvent.CONNECTED or DISCONNECTED). */
	public void fireConsoleChange(int type)
	{
		ConsoleChangeEvent event = new ConsoleChangeEvent(this, type);
		for (ConsoleChangeListener listener : m_listeners)
			listener.consoleChange(event);
	}
}
