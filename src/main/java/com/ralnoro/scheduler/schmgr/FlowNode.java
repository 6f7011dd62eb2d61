package com.ralnoro.scheduler.schmgr;

import com.ralnoro.console.plugins.AbstractNode;
import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SASAppServer;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.server.ServerFlowInfo;
import com.ralnoro.scheduler.server.ServerJobInfo;
import com.ralnoro.scheduler.visuals.swing.IconUtil;
import com.ralnoro.scheduler.visuals.swing.MessageUtil;
import com.ralnoro.scheduler.visuals.swing.StandardDialog;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

//--------------------------------------------------------------------------------------
// Tree node of a flow (a top-level flow, or a subflow below its flow). Its children
// are the jobs the default jobs rule keeps (subflows as FlowNodes), its custom view
// is the flow diagram.
//--------------------------------------------------------------------------------------
public class FlowNode extends AbstractNode
{
	private final static PluginResourceBundle m_bundle = new PluginResourceBundle(ScheduleManager.class);

	private ScheduleManager m_schmgr;
	private ServerFlowInfo m_flow;
	private CustomViewInterface m_view = null;

	public FlowNode(ScheduleManager plugin, ServerFlowInfo flow)
	{
		super(flow.getName(), null);
		m_schmgr = plugin;
		m_flow = flow;
		updateIcon();
	}

	public ServerFlowInfo getFlowInfo()
	{
		return (m_flow);
	}

	private void updateIcon()
	{
		setIcon(IconUtil.getIcon(FlowInfo.getIconName(m_flow.hasScheduler() && m_flow.isFlowSubmitted(), false)));
	}

	/**
	 * One child per job of the flow whose name the default jobs rule keeps; a subflow gets a
	 * FlowNode of its own.
	 */
	protected void buildChildren()
	{
		FilterSelector rule = m_schmgr.getDefaultJobsRule();
		for (JobInfo job : m_flow.getInfo().getJobs())
		{
			if (rule != null && !rule.accepts(job.getName()))
				continue;
			FlowInfo subflow = null;
			if (job.isSubflow())
			{
				try
				{
					subflow = m_schmgr.getServerUtilities().getFlowInfoFromId(job.getId());
				}
				catch (SchedulerException ex)
				{
					if (ScheduleManager.isDebug())
						ex.printStackTrace();
				}
			}
			// A subflow that cannot be read is shown as a job node.
			if (subflow != null)
				add(new FlowNode(m_schmgr, new ServerFlowInfo(subflow, m_schmgr.getServerUtilities(), m_schmgr)));
			else
				add(new JobNode(m_schmgr, new ServerJobInfo(job, m_schmgr.getServerUtilities()), m_flow));
		}
	}

	/** Takes over name and state of the flow (e.g. after a save) and rebuilds the children. */
	public void refresh()
	{
		setName(m_flow.getName());
		updateIcon();
		super.refresh();
	}

	/**
	 * Reads the flow again from the metadata, dropping unsaved changes (the diagram was closed),
	 * and refreshes the node.
	 */
	public void refreshUI()
	{
		try
		{
			FlowInfo info = m_flow.getId() != null ? m_schmgr.getServerUtilities().getFlowInfoFromId(m_flow.getId()) : null;
			if (info != null)
				m_flow = new ServerFlowInfo(info, m_schmgr.getServerUtilities(), m_schmgr);
		}
		catch (SchedulerException ex)
		{
			if (ScheduleManager.isDebug())
				ex.printStackTrace();
		}
		refresh();
	}

	/** The flow diagram; built when first asked for and again after it was closed. */
	public CustomViewInterface getCustomView()
	{
		if (m_view == null)
			m_view = new FlowPFDScrollView(m_flow, m_schmgr, this);
		return (m_view);
	}

	public void setCustomView(CustomViewInterface view)
	{
		m_view = view;
		super.setCustomView(view);
	}

	/** Redraws an open diagram from the flow (after its properties changed). */
	void refreshView()
	{
		if (m_view instanceof FlowPFDScrollView)
		{
			((FlowPFDScrollView)m_view).getComponent();
			((FlowPFDScrollView)m_view).refresh();
		}
	}

	public List<Action> getActions()
	{
		List<Action> actions = new ArrayList<Action>();
		actions.add(new ScheduleFlowAction(m_flow, m_schmgr, this));
		actions.add(new DeleteFlowAction(m_flow, m_schmgr, this));
		actions.add(null);
		actions.add(new cExportAction());
		actions.add(null);
		actions.add(new PropertyAction(this, m_schmgr, true));
		return (actions);
	}

	/** Exports the flow into a deployment directory as XML, program text or CSV. */
	private class cExportAction extends AbstractAction
	{
		private static final long serialVersionUID = 1L;

		cExportAction()
		{
			super(m_bundle.getString("FlowNode.Action.Export.txt"));
		}

		public void actionPerformed(ActionEvent e)
		{
			String title = m_bundle.getString("FlowNode.Export.Title.txt");
			RootNode.cFilePanel panel = new RootNode.cFilePanel(m_schmgr, title, m_flow.getName(), true);
			StandardDialog dlg = new StandardDialog(m_schmgr.getMainFrame(), title, true);
			dlg.setMainPanel(panel);
			dlg.setHelpProduct("scheduler");
			dlg.setHelpTopic("window_export");
			dlg.makeVisible();
			if (dlg.getReturnValue() != StandardDialog.OK)
				return;

			SASAppServer server = panel.getServer();
			DirectoryInfo dir = panel.getDirectory();
			try
			{
				String path;
				switch (panel.getFormat())
				{
					case (0):
						path = m_schmgr.XMLExport(m_flow, panel.getFileName(), dir, server);
						break;
					case (1):
						path = m_schmgr.SASExport(m_flow, panel.getFileName(), dir, server);
						break;
					default:
						path = m_schmgr.CSVExport(m_flow, panel.getFileName(), dir, server);
						break;
				}
				MessageUtil.displayMessage(m_schmgr.getMainFrame(),
						m_bundle.messageString("FlowNode.Export.Done.fmt", m_flow.getName(), path), title, JOptionPane.INFORMATION_MESSAGE);
			}
			catch (SchedulerException ex)
			{
				MessageUtil.displayMessage(m_schmgr.getMainFrame(),
						m_bundle.messageString("FlowNode.Export.Failed.fmt", m_flow.getName(), ex.getLocalizedMessage()), title, JOptionPane.ERROR_MESSAGE);
			}
			catch (RuntimeException ex)
			{
				MessageUtil.displayMessage(m_schmgr.getMainFrame(),
						m_bundle.messageString("FlowNode.Export.Failed.fmt", m_flow.getName(), ex.toString()), title, JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
