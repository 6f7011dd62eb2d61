// Stand-in for the scheduler client library's SASAppServer: an application server and its deployment directories.
package com.ralnoro.scheduler.model;

import java.util.ArrayList;
import java.util.List;

public class SASAppServer
{
	private String m_name;
	private List<DirectoryInfo> m_directories = new ArrayList<DirectoryInfo>();

	public SASAppServer(String name)
	{
		m_name = name;
	}

	public String getName() { return (m_name); }
	public List<DirectoryInfo> getDirectories() { return (m_directories); }

	public String toString()
	{
		return (m_name);
	}
}
