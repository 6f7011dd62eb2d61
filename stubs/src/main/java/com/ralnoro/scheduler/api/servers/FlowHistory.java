package com.ralnoro.scheduler.api.servers;

import java.util.Date;

public class FlowHistory
{
	public int getErrorCode() { return 0; }
	public Date getFinishTime() { return null; }
	public String getFlowName() { return null; }
	public long getID() { return 0; }
	public String getInstanceName() { return null; }
	public String getSchedulerFlowName() { return null; }
	public Date getStartTime() { return null; }
	public int getState() { return 0; }
	public int getStatus() { return 0; }
}
