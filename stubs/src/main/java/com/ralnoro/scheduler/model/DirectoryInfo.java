// Stand-in for the scheduler client library's DirectoryInfo: a deployment directory of an application server.
package com.ralnoro.scheduler.model;

public class DirectoryInfo
{
	private String m_id;
	private String m_name;
	private String m_path;
	private SASAppServer m_appServer;

	public DirectoryInfo(String id, String name, String path, SASAppServer appServer)
	{
		m_id = id;
		m_name = name;
		m_path = path;
		m_appServer = appServer;
	}

	public String getId() { return (m_id); }
	public String getName() { return (m_name); }
	public String getPath() { return (m_path); }
	public SASAppServer getAppServer() { return (m_appServer); }

	public String toString()
	{
		return (m_name);
	}
}
