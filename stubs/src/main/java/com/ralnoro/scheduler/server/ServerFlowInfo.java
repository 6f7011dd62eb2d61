// Stand-in for the scheduler client library's ServerFlowInfo: a flow as the plug-in handles it, bound to the
// ServerUtilities that read it from the metadata and write it back.
package com.ralnoro.scheduler.server;

import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SchedulerException;

import java.util.ArrayList;
import java.util.List;

public class ServerFlowInfo implements DisplayInfo
{
	private FlowInfo m_info;
	private ServerUtilities m_util;

	public ServerFlowInfo(FlowInfo info, ServerUtilities util, PromptCallbackInterface callback)
	{
		m_info = info;
		m_util = util;
	}

	public String getId()
	{
		return (m_info.getId());
	}

	public String getName()
	{
		return (m_info.getName());
	}

	public FlowInfo getInfo()
	{
		return (m_info);
	}

	public int getJobCount()
	{
		return (m_info.getJobs().size());
	}

	/** Names of the flow's jobs and subflows. */
	public List<String> getJobNames()
	{
		List<String> names = new ArrayList<String>();
		for (JobInfo job : m_info.getJobs())
			names.add(job.getName());
		return (names);
	}

	public boolean hasScheduler()
	{
		return (m_info.getScheduler() != null);
	}

	/** True while the flow's scheduling server holds it as scheduled. */
	public boolean isFlowSubmitted()
	{
		return (m_util.isScheduled(m_info));
	}

	/** Takes the flow as edited and writes it to the metadata. */
	public boolean resetInfo(FlowInfo info) throws SchedulerException
	{
		m_info = info;
		return (commitChangesToOMR());
	}

	public boolean commitChangesToOMR() throws SchedulerException
	{
		return (m_util.commitFlowToOMR(m_info));
	}

	/** Writes the flow's events and triggers to the metadata; false when the flow is not stored yet. */
	public boolean updateTriggers() throws SchedulerException
	{
		return (m_util.updateTriggers(m_info));
	}

	public String toString()
	{
		return (getName());
	}
}
