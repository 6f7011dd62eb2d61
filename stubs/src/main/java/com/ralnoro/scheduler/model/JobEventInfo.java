// Stand-in for the scheduler client library's JobEventInfo: names a job's node in a flow diagram.
package com.ralnoro.scheduler.model;

public class JobEventInfo
{
	/** The title a job's node shows: its name, and its priority when one is set. */
	public static String genName(JobInfo job)
	{
		return (job.getPriority() > 0 ? job.getName() + " (" + job.getPriority() + ")" : job.getName());
	}
}
