// Stand-in for the management console's connection event: the console fires it to its listeners
// when its connection changes (type 3 = connected, 4 = disconnected).
package com.ralnoro.console;

import java.util.EventObject;

public class ConsoleChangeEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	public static final int CONNECTED = 3;
	public static final int DISCONNECTED = 4;

	private final int m_nType;

	public ConsoleChangeEvent(Object source, int type)
	{
		super(source);
		m_nType = type;
	}

	public int getEventType()
	{
		return (m_nType);
	}
}
