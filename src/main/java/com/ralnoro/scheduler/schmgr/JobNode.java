/*
 * Represents one job of a flow in the console tree, or a subflow whose flow could not be read, and
 * keeps both the job and the flow it belongs to. Its menu offers properties and, for plain jobs
 * only, redeploy. Both entries are one inner action class that branches on the message key it was
 * built with. The static getPropertyTabs builds the property dialog's tabs from either a deployed
 * job or a subflow and needs no node.
 */
package com.ralnoro.scheduler.schmgr;

import com.ralnoro.console.plugins.AbstractNode;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.schmgr.visuals.JobPropertiesGeneralTab;
import com.ralnoro.scheduler.server.ServerFlowInfo;
import com.ralnoro.scheduler.server.ServerJobInfo;
import com.ralnoro.scheduler.visuals.swing.IconUtil;
import com.ralnoro.scheduler.visuals.swing.MessageUtil;
import com.ralnoro.scheduler.visuals.swing.StandardDialog;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.visuals.WAGeneralPropertyTab;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

//--------------------------------------------------------------------------------------
// Tree node of a job in a flow (or of a subflow whose flow could not be read).
//--------------------------------------------------------------------------------------
public class JobNode extends AbstractNode
{
	private final static PluginResourceBundle m_bundle = new PluginResourceBundle(ScheduleManager.class);

	private ScheduleManager m_schmgr;
	private ServerJobInfo m_job;
	private ServerFlowInfo m_flow;

	/**
	 * @param job  the job (or subflow)
	 * @param flow the flow the job belongs to
	 */
	public JobNode(ScheduleManager plugin, ServerJobInfo job, ServerFlowInfo flow)
	{
		// The icon is chosen once, from the job's subflow flag, and this class never changes it
		// afterwards.
		super(job.getName(), IconUtil.getIcon(job.getInfo().isSubflow() ? "GIF_16/Subflow.gif" : "GIF_16/Job.gif"));
		m_schmgr = plugin;
		m_job = job;
		m_flow = flow;
	}

	public ServerJobInfo getJobInfo()
	{
		return (m_job);
	}

	/** The flow the job belongs to. */
	public ServerFlowInfo getFlowInfo()
	{
		return (m_flow);
	}

	/**
	 * The tabs of the property dialog: for a deployed job (ServerJobInfo) its general tab, for a
	 * subflow (ServerFlowInfo) a general tab and the list of its jobs.
	 */
	public static List<WAPropertyTab> getPropertyTabs(ScheduleManager plugin, DisplayInfo info, ServerFlowInfo flow)
	{
		List<WAPropertyTab> tabs = new ArrayList<WAPropertyTab>();
		try
		{
			// A ServerJobInfo without a deployed job gets no tab, and any other DisplayInfo type
			// matches neither branch, so the returned list can be empty.
			if (info instanceof ServerJobInfo && ((ServerJobInfo)info).getDeployedJob() != null)
				tabs.add(new JobPropertiesGeneralTab(plugin, (ServerJobInfo)info));
			else if (info instanceof ServerFlowInfo)
			{
				FlowInfo subflow = ((ServerFlowInfo)info).getInfo();
				// The subflow is wrapped as a JobInfo with its flow's id and name and the subflow
				// flag set, only to fetch its metadata object; when that is null the general tab
				// is left out but the jobs tab is still added.
				Root object = new ServerJobInfo(new JobInfo(subflow.getId(), subflow.getName(), true), plugin.getServerUtilities()).getMetadataObject(null);
				if (object != null)
					tabs.add(new WAGeneralPropertyTab(object, null, true, true, true, true));
				WAPropertyTab jobs = new WAPropertyTab();
				jobs.setName(m_bundle.getString("JobNode.JobsTab.txt"));
				jobs.add(new JScrollPane(new JList<JobInfo>(subflow.getJobs().toArray(new JobInfo[0]))), BorderLayout.CENTER);
				tabs.add(jobs);
			}
		}
		catch (RemoteException ex)
		{
			// A remote failure is shown to the user, and the tabs added before it are still
			// returned.
			MessageUtil.displayMessage(plugin.getMainFrame(), ex.getLocalizedMessage(), info.getName(), JOptionPane.ERROR_MESSAGE);
		}
		return (tabs);
	}

	public List<Action> getActions()
	{
		List<Action> actions = new ArrayList<Action>();
		actions.add(new cJobAction("JobNode.Action.Properties.txt"));
		if (!m_job.getInfo().isSubflow())
			actions.add(new cJobAction("JobNode.Action.Redeploy.txt"));
		return (actions);
	}

	private class cJobAction extends AbstractAction
	{
		private static final long serialVersionUID = 1L;
		private String mc_key;

		cJobAction(String key)
		{
			super(m_bundle.getString(key));
			mc_key = key;
		}

		public void actionPerformed(ActionEvent e)
		{
			String title = m_bundle.messageString("JobNode.Properties.Title.fmt", m_job.getName());
			try
			{
				// The key compared here must match the one passed in getActions; any other key
				// opens the properties.
				if (mc_key.equals("JobNode.Action.Redeploy.txt"))
				{
					// The node is refreshed only when the redeploy dialog ended with OK.
					if (m_schmgr.redeploy(m_job, m_job.getInfo(), null) == StandardDialog.OK)
						m_schmgr.refreshNodeFromInfo(JobNode.this, m_job);
				}
				else if (!m_job.getInfo().isSubflow())
					m_schmgr.showJobProperties(title, m_job, m_flow);
				else
				{
					FlowInfo subflow = m_schmgr.getServerUtilities().getFlowInfoFromId(m_job.getId());
					// When the subflow's flow is not found, a bare FlowInfo with the job's id and
					// name stands in so the properties dialog still opens.
					if (subflow == null)
						subflow = new FlowInfo(m_job.getId(), m_job.getName());
					m_schmgr.showSubflowProperties(title, new ServerFlowInfo(subflow, m_schmgr.getServerUtilities(), m_schmgr), m_flow);
				}
			}
			catch (RemoteException ex)
			{
				MessageUtil.displayMessage(m_schmgr.getMainFrame(), ex.getLocalizedMessage(), title, JOptionPane.ERROR_MESSAGE);
			}
			catch (SchedulerException ex)
			{
				MessageUtil.displayMessage(m_schmgr.getMainFrame(), ex.getLocalizedMessage(), title, JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
