package com.ralnoro.scheduler.schmgr;

import com.ralnoro.console.plugins.AbstractNode;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.server.ServerFlowInfo;
import com.ralnoro.scheduler.visuals.swing.MessageUtil;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

//--------------------------------------------------------------------------------------
// Deletes a flow, after the user confirmed it: a scheduled flow from its scheduling
// server and the metadata, an unscheduled one from the metadata.
//--------------------------------------------------------------------------------------
public class DeleteFlowAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;
	private final static PluginResourceBundle m_bundle = new PluginResourceBundle(ScheduleManager.class);

	/** Event type of the plugin change fired for a deleted flow. */
	public static final int DELETE_EVENT = 2;

	private ServerFlowInfo m_flow;
	private ScheduleManager m_schmgr;
	private FlowNode m_node;

	public DeleteFlowAction(ServerFlowInfo flow, ScheduleManager plugin, FlowNode node)
	{
		super(m_bundle.getString("FlowNode.Action.Delete.txt"));
		m_flow = flow;
		m_schmgr = plugin;
		m_node = node;
	}

	public void actionPerformed(ActionEvent e)
	{
		String title = m_bundle.getString("DeleteFlowAction.Title.txt");
		String name = m_flow.getName();
		if (m_schmgr.warningMessageOKCancel(m_bundle.messageString("DeleteFlowAction.Confirm.fmt", name), title) != JOptionPane.OK_OPTION)
			return;

		int rc = m_flow.isFlowSubmitted() ? m_schmgr.deleteScheduledFlow(m_flow) : m_schmgr.deleteUnscheduledFlow(m_flow);

		// Not removed from the scheduling server (nothing deleted): an error when the options
		// say so, else the user may remove it from the metadata anyway.
		if (rc == ScheduleManager.NOT_REMOVED_FROM_SCHEDULER)
		{
			if (m_schmgr.errorOnFlowDeletionFailure())
			{
				MessageUtil.displayMessage(m_schmgr.getMainFrame(),
						m_bundle.messageString("DeleteFlowAction.NotRemovedFromScheduler.fmt", name), title, JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (m_schmgr.warningMessageOKCancel(m_bundle.messageString("DeleteFlowAction.DeleteAnyway.fmt", name), title) != JOptionPane.OK_OPTION)
				return;
			rc = m_schmgr.deleteFlowFromMetadata(m_flow) ? ScheduleManager.OKAY : ScheduleManager.NOT_REMOVED_FROM_METADATA;
		}

		// Not removed from the metadata (e.g. another flow uses it as subflow): offer the fix,
		// which takes it out of those flows first.
		if (rc == ScheduleManager.NOT_REMOVED_FROM_METADATA)
		{
			if (m_schmgr.warningMessageOKCancel(m_bundle.messageString("DeleteFlowAction.NotRemovedFromMetadata.fmt", name), title) != JOptionPane.OK_OPTION)
				return;
			if (!m_schmgr.fixUnableToDelete(m_flow))
			{
				MessageUtil.displayMessage(m_schmgr.getMainFrame(),
						m_bundle.messageString("DeleteFlowAction.Failed.fmt", name), title, JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		// Tell the console and read the flows again (flows that used it as subflow changed too).
		List<Object> pairs = new ArrayList<Object>();
		pairs.add(m_node != null ? m_node : m_flow);
		m_schmgr.firePluginChange(DELETE_EVENT, m_schmgr.getRootNode(), pairs);
		if (m_schmgr.getRootNode() instanceof AbstractNode)
			((AbstractNode)m_schmgr.getRootNode()).refresh();
	}
}
