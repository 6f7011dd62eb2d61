// Stand-in for the scheduling server's operations console interface.
package com.ralnoro.scheduler.api.servers;

import com.ralnoro.scheduler.model.JobRendererInfo;
import com.ralnoro.scheduler.model.SchedulerException;
import java.util.List;

/** Flows are addressed by their flow definition id, runs by instance name or schedule id. */
public interface IConsole
{
	/** List of ScheduledFlowInfo. */
	List getScheduledFlows(String serverId, String userId);
	String getFlowDefinition(String flowDefinitionId);
	/** Entries of that flow name, oldest first; max > 0 keeps only the last max entries. */
	List<FlowHistory> getFlowHistoryList(String flowName, String userId, int max);
	/** List of RunHistory. */
	List getRunningJobs(String serverId, String userId);
	List<JobRendererInfo> getJobRenderers(String serverId);
	StringBuffer getStandardOut(String parentName, String uniqueId) throws SchedulerException;
	StringBuffer getStandardError(String parentName, String uniqueId) throws SchedulerException;
	boolean triggerFlow(String flowDefinitionId);
	void holdFlow(String flowDefinitionId) throws SchedulerException;
	void releaseFlow(String flowDefinitionId) throws SchedulerException;
	boolean killFlowInstance(String scheduleIdOrInstanceName) throws SchedulerException;
	boolean deleteFlow(String flowDefinitionId);
}
