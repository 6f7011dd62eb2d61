// Stand-in for the metadata server's object change event: the name of the change.
package com.ralnoro.metadata.remote;

public class MdEvent
{
	private final String m_name;

	public MdEvent(String name)
	{
		m_name = name;
	}

	public String getName()
	{
		return (m_name);
	}
}
