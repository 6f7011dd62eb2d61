// Stand-in for the management console's view of itself that a plug-in receives: its connection
// listeners, the repository it is connected to and the signed-in session.
package com.ralnoro.console;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.session.SessionContextInterface;

public interface ConsoleInterface
{
	void addConsoleListener(ConsoleChangeListener listener);

	/** The repository object of the metadata server the console is connected to. */
	Root getDefaultRepository();

	/** The user id the console signed in with. */
	String getServerUserId();

	SessionContextInterface getSessionContext();
}
