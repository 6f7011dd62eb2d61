// Stand-in for the scheduler client library's SchedulerResultSet: the outcome of an operation on flows or jobs.
package com.ralnoro.scheduler.model;

import java.util.ArrayList;
import java.util.List;

public class SchedulerResultSet
{
	/** 0 failed, 1 done, 2 done with a warning. */
	private int m_returnValue;
	private String m_message;
	private List<DisplayInfo> m_sources = new ArrayList<DisplayInfo>();

	public SchedulerResultSet(int returnValue, String message, DisplayInfo source)
	{
		m_returnValue = returnValue;
		m_message = message;
		if (source != null)
			m_sources.add(source);
	}

	public int getReturnValue() { return (m_returnValue); }
	public String getMessage() { return (m_message); }
	public List<DisplayInfo> getSources() { return (m_sources); }

	public int getCount()
	{
		return (m_sources.size());
	}

	/** Adds one more outcome: its message is appended and the worst return value kept. */
	public void add(int returnValue, String message, DisplayInfo source)
	{
		m_message = m_message == null || m_message.length() == 0 ? message : m_message + "\n" + message;
		if (returnValue == 0 || m_returnValue == 1)
			m_returnValue = returnValue;
		if (source != null)
			m_sources.add(source);
	}
}
