// Stand-in for the scheduler client library's JobRendererInfo: a process of a scheduling server that runs jobs.
package com.ralnoro.scheduler.model;

public class JobRendererInfo
{
	private String m_name;
	private int m_activeJobCount;
	private long m_cumulativeJobCount;
	private long m_startTime;
	private long m_lastHeartBeatTime;
	private String m_applicationIDs;

	public JobRendererInfo(String name, String applicationIDs, long startTime)
	{
		m_name = name;
		m_applicationIDs = applicationIDs;
		m_startTime = startTime;
		m_lastHeartBeatTime = startTime;
	}

	/** Counts a job that starts on this renderer. */
	public void jobStarted(long time)
	{
		m_activeJobCount++;
		m_cumulativeJobCount++;
		m_lastHeartBeatTime = time;
	}

	/** Counts a job that ended on this renderer. */
	public void jobEnded(long time)
	{
		m_activeJobCount = Math.max(0, m_activeJobCount - 1);
		m_lastHeartBeatTime = time;
	}

	public String getRendererNameDataBinding() { return (m_name); }
	public int getActiveJobCountDataBinding() { return (m_activeJobCount); }
	public long getCumulativeJobCountDataBinding() { return (m_cumulativeJobCount); }
	public Object getApplicationIDsDataBinding() { return (m_applicationIDs); }
	public long getLastHeartBeatTimeDataBinding() { return (m_lastHeartBeatTime); }
	public long getUptimeDataBinding() { return (System.currentTimeMillis() - m_startTime); }
}
