package com.ralnoro.scheduler.model;

import java.util.Calendar;

public class FlowHistory
{
	public FlowHistory() {}
	public int getErrorCode() { return 0; }
	public Calendar getFinish() { return null; }
	public String getFlowName() { return null; }
	public long getID() { return 0; }
	public String getInstanceName() { return null; }
	public String getSchedulerFlowName() { return null; }
	public Calendar getStart() { return null; }
	public int getState() { return 0; }
	public int getStatus() { return 0; }
	public void setErrorCodeDataBinding(int p0) { }
	public void setFinishTimeDataBinding(Calendar p0) { }
	public void setFlowNameDataBinding(String p0) { }
	public void setIdDataBinding(long p0) { }
	public void setInstanceNameDataBinding(String p0) { }
	public void setSchedulerFlowNameDataBinding(String p0) { }
	public void setStartTimeDataBinding(Calendar p0) { }
	public void setStateDataBinding(int p0) { }
	public void setStatusDataBinding(int p0) { }
}
