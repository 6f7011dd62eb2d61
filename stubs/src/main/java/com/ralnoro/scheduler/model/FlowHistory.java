// Stand-in for the scheduler client library's FlowHistory: one run of a scheduled flow, as the console shows it.
package com.ralnoro.scheduler.model;

import java.util.Calendar;

public class FlowHistory
{
	private long m_id;
	private String m_flowName;
	private String m_instanceName;
	private String m_schedulerFlowName;
	private Calendar m_start;
	private Calendar m_finish;
	private int m_state;
	private int m_status;
	private int m_errorCode;

	public long getID() { return (m_id); }
	public void setIdDataBinding(long id) { m_id = id; }
	public String getFlowName() { return (m_flowName); }
	public void setFlowNameDataBinding(String name) { m_flowName = name; }
	public String getInstanceName() { return (m_instanceName); }
	public void setInstanceNameDataBinding(String name) { m_instanceName = name; }
	public String getSchedulerFlowName() { return (m_schedulerFlowName); }
	public void setSchedulerFlowNameDataBinding(String name) { m_schedulerFlowName = name; }
	public Calendar getStart() { return (m_start); }
	public void setStartTimeDataBinding(Calendar start) { m_start = start; }
	public Calendar getFinish() { return (m_finish); }
	public void setFinishTimeDataBinding(Calendar finish) { m_finish = finish; }
	/** 0 done, 1 exit, 2 killed, 3 running, 4 suspended, 5 waiting. */
	public int getState() { return (m_state); }
	public void setStateDataBinding(int state) { m_state = state; }
	public int getStatus() { return (m_status); }
	public void setStatusDataBinding(int status) { m_status = status; }
	public int getErrorCode() { return (m_errorCode); }
	public void setErrorCodeDataBinding(int code) { m_errorCode = code; }
}
