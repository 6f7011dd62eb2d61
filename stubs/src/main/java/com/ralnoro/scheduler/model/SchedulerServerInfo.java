// Stand-in for the scheduler client library's SchedulerServerInfo: a scheduling server and its login.
package com.ralnoro.scheduler.model;

public class SchedulerServerInfo
{
	private String m_name;
	private String m_classId;
	private String m_id;
	private String m_username;
	private String m_password;
	private boolean m_jobRenderers;
	private boolean m_messageQueues;
	private boolean m_limitedSkips;

	public SchedulerServerInfo(String name, String classId)
	{
		m_name = name;
		m_classId = classId;
	}

	public String getName() { return (m_name); }
	public String getClassId() { return (m_classId); }
	public String getId() { return (m_id); }
	public void setId(String id) { m_id = id; }
	public String getUsername() { return (m_username); }
	public void setUsername(String username) { m_username = username; }
	public String getPassword() { return (m_password); }
	public void setPassword(String password) { m_password = password; }
	public boolean hasJobRenderers() { return (m_jobRenderers); }
	public void setJobRenderers(boolean flag) { m_jobRenderers = flag; }
	public boolean showMessageQueues() { return (m_messageQueues); }
	public void setMessageQueues(boolean flag) { m_messageQueues = flag; }
	public boolean isLimitedSkipsDataBinding() { return (m_limitedSkips); }
	public void setLimitedSkipsDataBinding(boolean flag) { m_limitedSkips = flag; }

	public String toString()
	{
		return (m_name);
	}
}
