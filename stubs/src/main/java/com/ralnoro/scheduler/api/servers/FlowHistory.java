// Stand-in for the scheduling server's flow history record: one trigger or kill of a flow instance.
package com.ralnoro.scheduler.api.servers;

import java.util.Date;

public class FlowHistory
{
	private final long m_id;
	private final String m_flowName;
	private final String m_instanceName;
	private final String m_schedulerFlowName;
	private final Date m_startTime;
	private Date m_finishTime;
	private int m_state;
	private int m_status;
	private int m_errorCode;

	/** state: 0 done, 1 exit, 2 killed, 3 running, 4 suspended, 5 waiting. */
	public FlowHistory(long id, String flowName, String instanceName, String schedulerFlowName, Date start, int state)
	{
		m_id = id;
		m_flowName = flowName;
		m_instanceName = instanceName;
		m_schedulerFlowName = schedulerFlowName;
		m_startTime = start;
		m_state = state;
	}

	/** Ends the run: sets finish time, state, status and error code. */
	void finish(Date time, int state, int status, int errorCode)
	{
		m_finishTime = time;
		m_state = state;
		m_status = status;
		m_errorCode = errorCode;
	}

	public long getID() { return (m_id); }
	public String getFlowName() { return (m_flowName); }
	public String getInstanceName() { return (m_instanceName); }
	public String getSchedulerFlowName() { return (m_schedulerFlowName); }
	public Date getStartTime() { return (m_startTime); }
	public Date getFinishTime() { return (m_finishTime); }
	public int getState() { return (m_state); }
	public int getStatus() { return (m_status); }
	public int getErrorCode() { return (m_errorCode); }
}
