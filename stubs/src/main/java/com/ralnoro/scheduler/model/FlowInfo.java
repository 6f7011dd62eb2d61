// Stand-in for the scheduler client library's FlowInfo: a flow of jobs, its dependencies, events and triggers.
package com.ralnoro.scheduler.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FlowInfo implements DisplayInfo
{
	private String m_id;
	private String m_name;
	private String m_description;
	private String m_folder;
	private SchedulerServerInfo m_scheduler;
	private List<JobInfo> m_jobs = new ArrayList<JobInfo>();
	/** Job id to the ids of the jobs that must finish before it. */
	private Map<String, List<String>> m_dependencies = new LinkedHashMap<String, List<String>>();
	private List<TimeEventInfo> m_timeEvents = new ArrayList<TimeEventInfo>();
	private List<FileEventInfo> m_fileEvents = new ArrayList<FileEventInfo>();
	/** Names of the events that trigger the flow; empty means run once now. */
	private List<String> m_triggers = new ArrayList<String>();

	public FlowInfo(String id, String name)
	{
		m_id = id;
		m_name = name;
	}

	/** Icon of a flow: scheduled or not, held or not. */
	public static String getIconName(boolean scheduled, boolean held)
	{
		return (held ? "GIF_16/Time_paused.gif" : scheduled ? "GIF_16/Flow_scheduled.gif" : "GIF_16/Flow.gif");
	}

	public String getId() { return (m_id); }
	public void setId(String id) { m_id = id; }
	public String getName() { return (m_name); }
	public void setName(String name) { m_name = name; }
	public String getDescription() { return (m_description); }
	public void setDescription(String description) { m_description = description; }
	public String getFolder() { return (m_folder); }
	public void setFolder(String folder) { m_folder = folder; }
	public SchedulerServerInfo getScheduler() { return (m_scheduler); }
	public void setScheduler(SchedulerServerInfo scheduler) { m_scheduler = scheduler; }
	public List<JobInfo> getJobs() { return (m_jobs); }
	public List<TimeEventInfo> getTimeEvents() { return (m_timeEvents); }
	public List<FileEventInfo> getFileEvents() { return (m_fileEvents); }
	public List<String> getTriggers() { return (m_triggers); }

	public JobInfo getJob(String id)
	{
		for (JobInfo job : m_jobs)
			if (job.getId().equals(id))
				return (job);
		return (null);
	}

	public void addJob(JobInfo job)
	{
		if (!m_jobs.contains(job))
			m_jobs.add(job);
	}

	/** Removes the job and every dependency on it. */
	public void removeJob(String id)
	{
		m_jobs.remove(getJob(id));
		m_dependencies.remove(id);
		for (List<String> preds : m_dependencies.values())
			preds.remove(id);
	}

	public List<String> getPredecessors(String jobId)
	{
		List<String> preds = m_dependencies.get(jobId);
		return (preds != null ? preds : new ArrayList<String>());
	}

	public void addDependency(String jobId, String predecessorId)
	{
		List<String> preds = m_dependencies.get(jobId);
		if (preds == null)
			m_dependencies.put(jobId, preds = new ArrayList<String>());
		if (!preds.contains(predecessorId))
			preds.add(predecessorId);
	}

	public void removeDependency(String jobId, String predecessorId)
	{
		getPredecessors(jobId).remove(predecessorId);
	}

	public String toString()
	{
		return (m_name);
	}
}
