// Stand-in for the scheduler client library's ServerJobInfo: a job (or subflow) of a flow as the plug-in
// handles it, with what keeps it from running and its metadata object.
package com.ralnoro.scheduler.server;

import com.ralnoro.metadata.remote.MdObject;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.JobInfo;

public class ServerJobInfo implements DisplayInfo
{
	private final JobInfo m_info;
	private final ServerUtilities m_util;

	public ServerJobInfo(JobInfo info, ServerUtilities util)
	{
		m_info = info;
		m_util = util;
	}

	public JobInfo getInfo()
	{
		return (m_info);
	}

	public String getId()
	{
		return (m_info.getId());
	}

	public String getName()
	{
		return (m_info.getName());
	}

	/** One sentence a line; empty when the job can run. */
	public String errorConditions()
	{
		return (m_util.getJobErrors(m_info));
	}

	public boolean hasErrors()
	{
		return (!errorConditions().isEmpty());
	}

	/** The deployed job, or null for a subflow or a job no longer in the metadata. */
	public DeployedJob getDeployedJob()
	{
		MdObject o = m_util.getMetadataObject(getId());
		return (o != null && "Job".equals(o.getType()) ? new DeployedJob(o) : null);
	}

	/** The workspace path of the job's source file (its JCL on a mainframe), or null. */
	public String getJCLFile()
	{
		return (m_util.getSourcePath(m_info));
	}

	public Root getMetadataObject(ServerUtilities util)
	{
		return ((util != null ? util : m_util).getMetadataObject(getId()));
	}

	public String toString()
	{
		return (getName());
	}
}
