package com.ralnoro.console;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.session.SessionContextInterface;

public interface ConsoleInterface
{
	void addConsoleListener(ConsoleChangeListener p0);
	Root getDefaultRepository();
	String getServerUserId();
	SessionContextInterface getSessionContext();
}
