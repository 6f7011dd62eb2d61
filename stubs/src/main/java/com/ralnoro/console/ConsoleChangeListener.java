// Stand-in for the management console's listener for connection changes (see ConsoleChangeEvent).
package com.ralnoro.console;

public interface ConsoleChangeListener
{
	void consoleChange(ConsoleChangeEvent event);
}
