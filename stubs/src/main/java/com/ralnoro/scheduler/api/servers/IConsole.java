package com.ralnoro.scheduler.api.servers;

import com.ralnoro.scheduler.model.JobRendererInfo;
import com.ralnoro.scheduler.model.SchedulerException;
import java.util.List;

public interface IConsole
{
	boolean deleteFlow(String p0);
	String getFlowDefinition(String p0);
	List<FlowHistory> getFlowHistoryList(String p0, String p1, int p2);
	List<JobRendererInfo> getJobRenderers(String p0);
	List getRunningJobs(String p0, String p1);
	List getScheduledFlows(String p0, String p1);
	StringBuffer getStandardError(String p0, String p1) throws SchedulerException;
	StringBuffer getStandardOut(String p0, String p1) throws SchedulerException;
	void holdFlow(String p0) throws SchedulerException;
	boolean killFlowInstance(String p0) throws SchedulerException;
	void releaseFlow(String p0) throws SchedulerException;
	boolean triggerFlow(String p0);
}
