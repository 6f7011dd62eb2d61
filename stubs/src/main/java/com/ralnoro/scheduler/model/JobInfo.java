// Stand-in for the scheduler client library's JobInfo: a deployed job, or a subflow used as a job.
package com.ralnoro.scheduler.model;

public class JobInfo implements DisplayInfo
{
	private String m_id;
	private String m_name;
	private String m_description;
	private String m_folder;
	private String m_commandLine;
	private boolean m_subflow;
	private BatchServerInfo m_batchServer;
	private String m_directory;
	private String m_sourceFile;
	private int m_priority;

	public JobInfo(String id, String name, boolean subflow)
	{
		m_id = id;
		m_name = name;
		m_subflow = subflow;
	}

	public String getId() { return (m_id); }
	public void setId(String id) { m_id = id; }
	public String getName() { return (m_name); }
	public void setName(String name) { m_name = name; }
	public String getDescription() { return (m_description); }
	public void setDescription(String description) { m_description = description; }
	public String getFolder() { return (m_folder); }
	public void setFolder(String folder) { m_folder = folder; }
	public boolean isSubflow() { return (m_subflow); }
	public BatchServerInfo getBatchServer() { return (m_batchServer); }
	public void setBatchServer(BatchServerInfo server) { m_batchServer = server; }
	/** Name of the deployment directory that holds the source file. */
	public String getDirectory() { return (m_directory); }
	public void setDirectory(String directory) { m_directory = directory; }
	public String getSourceFile() { return (m_sourceFile); }
	public void setSourceFile(String file) { m_sourceFile = file; }
	public int getPriority() { return (m_priority); }
	public void setPriority(int priority) { m_priority = priority; }
	public String getCommandLine() { return (m_commandLine); }
	public void setCommandLine(String commandLine) { m_commandLine = commandLine; }

	/** A job's command line can be derived from its batch server and source file; a subflow's cannot. */
	public boolean isCommandLineDerived()
	{
		return (!m_subflow && m_batchServer != null && m_sourceFile != null);
	}

	public boolean equals(Object o)
	{
		return (o instanceof JobInfo && m_id != null && m_id.equals(((JobInfo)o).m_id));
	}

	public int hashCode()
	{
		return (m_id != null ? m_id.hashCode() : 0);
	}

	public String toString()
	{
		return (m_name);
	}
}
