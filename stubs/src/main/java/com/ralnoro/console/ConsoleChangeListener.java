package com.ralnoro.console;


public interface ConsoleChangeListener
{
	void consoleChange(ConsoleChangeEvent p0);
}
