// Stand-in for the scheduler dialog library's RedeployedJobDialog: the user picks a batch server and a deployment
// directory for one or more deployed jobs; OK redeploys each through the JobDeployerInterface and shows the outcome
// through the plug-in.
package com.ralnoro.scheduler.visuals.swing;

import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.JobDeployerInterface;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerResultSet;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;

public class RedeployedJobDialog extends DeployedJobDialog
{
	public static final String Default_Title = "Redeploy Jobs";

	private List<JobInfo> m_jobs = new ArrayList<JobInfo>();

	public RedeployedJobDialog(Frame frame, JobInfo job, String title, JobDeployerInterface deployer, PromptCallbackInterface callback, List<BatchServerInfo> servers)
	{
		this(frame, title, Collections.singletonList(job), deployer, callback, servers);
	}

	/** jobs: the JobInfos to redeploy. The folder they were picked from is not needed: each job stays in its own. */
	public RedeployedJobDialog(Frame frame, List jobs, JobDeployerInterface deployer, PromptCallbackInterface callback, List<BatchServerInfo> servers, SASFolder folder)
	{
		this(frame, null, jobs, deployer, callback, servers);
	}

	private RedeployedJobDialog(Frame frame, String title, List<?> jobs, JobDeployerInterface deployer, PromptCallbackInterface callback, List<BatchServerInfo> servers)
	{
		super(frame, title == null || title.length() == 0 ? Default_Title : title, servers, deployer, callback);
		StringBuilder names = new StringBuilder();
		for (Object job : jobs)
			if (job instanceof JobInfo)
			{
				m_jobs.add((JobInfo)job);
				names.append(names.length() > 0 ? ", " : "").append(((JobInfo)job).getName());
			}
		m_panel.addRow("Jobs:", new JLabel(names.toString()), null);
		// Start from where the first job is deployed now.
		if (m_jobs.size() > 0 && m_jobs.get(0).getBatchServer() != null)
		{
			setDefaultBatchServer(m_jobs.get(0).getBatchServer().getName());
			setDefaultDirectory(m_jobs.get(0).getDirectory());
		}
	}

	protected boolean onOK()
	{
		if (!checkServerAndDirectory())
			return (false);
		SchedulerResultSet results = new SchedulerResultSet(1, null, null);
		for (JobInfo job : m_jobs)
		{
			try
			{
				JobInfo done = m_deployer.redeployJob(job, getBatchServer(), getDirectory());
				results.add(1, "Redeployed job " + done.getName() + " to " + getBatchServer().getName() + ", " + getDirectoryName() + ".", done);
			}
			catch (SchedulerException e)
			{
				results.add(0, "Could not redeploy " + job.getName() + ": " + e.getLocalizedMessage(), null);
			}
		}
		return (report(results));
	}
}
