// Stand-in for the scheduler client library's RunHistory: a job that runs on a scheduling server.
package com.ralnoro.scheduler.model;

import java.util.Calendar;

public class RunHistory
{
	private String m_parentName;
	private String m_itemName = "";
	private String m_renderer;
	private Calendar m_startTime;
	private String m_uniqueId;

	public String getParentNameDataBinding() { return (m_parentName); }
	public void setParentNameDataBinding(String name) { m_parentName = name; }
	public String getItemNameDataBinding() { return (m_itemName); }
	public void setItemNameDataBinding(String name) { m_itemName = name; }
	public String getRendererDataBinding() { return (m_renderer); }
	public void setRendererDataBinding(String renderer) { m_renderer = renderer; }
	public Calendar getStartTimeDataBinding() { return (m_startTime); }
	public void setStartTimeDataBinding(Calendar start) { m_startTime = start; }
	public String getUniqueIdDataBinding() throws SchedulerException { return (m_uniqueId); }
	public void setUniqueIdDataBinding(String id) { m_uniqueId = id; }
}
