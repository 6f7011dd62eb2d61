// Stand-in for the scheduler client library's BatchServerInfo: a server that runs deployed jobs.
package com.ralnoro.scheduler.model;

public class BatchServerInfo
{
	private String m_name;
	private String m_classId;
	private String m_id;
	private int m_type;
	private int m_subType;
	private int m_operatingSystem;
	private String m_command;
	private String m_appServer;

	public BatchServerInfo(String name, String classId)
	{
		m_name = name;
		m_classId = classId;
	}

	public String getName() { return (m_name); }
	public String getClassId() { return (m_classId); }
	public String getId() { return (m_id); }
	public void setId(String id) { m_id = id; }
	public int getType() { return (m_type); }
	public void setType(int type) { m_type = type; }
	public int getSubType() { return (m_subType); }
	public void setSubType(int subType) { m_subType = subType; }
	public int getOperatingSystem() { return (m_operatingSystem); }
	public void setOperatingSystem(int os) { m_operatingSystem = os; }
	/** The command that runs a source file, e.g. "runbatch -sysin". */
	public String getCommand() { return (m_command); }
	public void setCommand(String command) { m_command = command; }
	/** Name of the application server whose files the jobs are read from. */
	public String getAppServer() { return (m_appServer); }
	public void setAppServer(String appServer) { m_appServer = appServer; }

	public String toString()
	{
		return (m_name);
	}
}
