// Stand-in for the scheduler client library's FileEventInfo: a file whose state triggers a flow.
package com.ralnoro.scheduler.model;

public class FileEventInfo
{
	public static final String EXISTS = "exists";
	public static final String NOT_EXISTS = "not exists";

	private String m_file;
	private String m_condition = EXISTS;

	public String getFile() { return (m_file); }
	public void setFile(String file) { m_file = file; }
	public String getCondition() { return (m_condition); }
	public void setCondition(String condition) { m_condition = condition; }

	/** The event's name, as shown in the diagram and the trigger list. */
	public String toString()
	{
		return ("file " + m_file + " " + m_condition);
	}
}
