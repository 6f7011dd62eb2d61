// Stand-in for the scheduler client library's ScheduledFlowInfo: a flow as a scheduling server holds it.
package com.ralnoro.scheduler.model;

public class ScheduledFlowInfo
{
	private String m_name;
	private String m_location;
	private String m_flowDefinitionId;
	private String m_scheduleId;
	private String m_scheduledUserId;
	private boolean m_displayOnly;

	public ScheduledFlowInfo(String name, String location)
	{
		m_name = name;
		m_location = location;
	}

	public String getName() { return (m_name); }
	public String getLocation() { return (m_location); }
	public String getFlowDefinitionIdDataBinding() { return (m_flowDefinitionId); }
	public void setFlowDefinitionIdDataBinding(String id) { m_flowDefinitionId = id; }
	public String getScheduleIdDataBinding() throws SchedulerException { return (m_scheduleId); }
	public void setScheduleIdDataBinding(String id) { m_scheduleId = id; }
	public String getScheduledUserIdDataBinding() { return (m_scheduledUserId); }
	public void setScheduledUserIdDataBinding(String user) { m_scheduledUserId = user; }
	/** True while the flow is held: it is shown but does not run. */
	public boolean isDisplayOnly() { return (m_displayOnly); }
	public void setDisplayOnly(boolean flag) throws SchedulerException { m_displayOnly = flag; }

	public String toString()
	{
		return (m_name);
	}
}
