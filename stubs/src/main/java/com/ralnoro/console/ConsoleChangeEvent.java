package com.ralnoro.console;


public class ConsoleChangeEvent
{
	public int getEventType() { return 0; }
}
