package com.ralnoro.console;

/**
 * Stand-in for the management console's listener for connection changes (see ConsoleChangeEvent).
 */
public interface ConsoleChangeListener
{
	void consoleChange(ConsoleChangeEvent event);
}
