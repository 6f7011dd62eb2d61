/*
 * Schedules one flow from its node. When the flow has no scheduler it shows an error naming the
 * flow and returns without refreshing the node. Otherwise it hands the flow to the plugin's
 * interactive submit and turns a SchedulerException into an error dialog with the flow name and
 * the exception's message. The node is refreshed after either outcome.
 */
package com.ralnoro.scheduler.schmgr;

import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.server.ServerFlowInfo;
import com.ralnoro.scheduler.visuals.swing.MessageUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

//--------------------------------------------------------------------------------------
// Schedules a flow on its scheduling server (ScheduleManager.interactiveSubmit asks for
// the triggers and reports the outcome), then refreshes the flow's node.
//--------------------------------------------------------------------------------------
public class ScheduleFlowAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;
	/**
	 * Keyed on ScheduleManager, so the action label and both error dialogs use the plugin's
	 * messages.
	 */
	private final static PluginResourceBundle m_bundle = new PluginResourceBundle(ScheduleManager.class);

	private ServerFlowInfo m_flow;
	private ScheduleManager m_schmgr;
	private FlowNode m_node;

	public ScheduleFlowAction(ServerFlowInfo flow, ScheduleManager plugin, FlowNode node)
	{
		super(m_bundle.getString("FlowNode.Action.Schedule.txt"));
		m_flow = flow;
		m_schmgr = plugin;
		m_node = node;
	}

	public void actionPerformed(ActionEvent e)
	{
		String title = m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt");
		// With no scheduler there is nothing to submit to, so the node stays as it is.
		if (!m_flow.hasScheduler())
		{
			MessageUtil.displayMessage(m_schmgr.getMainFrame(),
					m_bundle.messageString("ScheduleFlowAction.NoScheduler.fmt", m_flow.getName()), title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		try
		{
			// Only SchedulerException is caught, so any other exception leaves before the node
			// refresh.
			m_schmgr.interactiveSubmit(m_flow);
		}
		catch (SchedulerException ex)
		{
			MessageUtil.displayMessage(m_schmgr.getMainFrame(),
					m_bundle.messageString("ScheduleManager.SubmitFlow.Failure.Parms.msg.fmt", m_flow.getName(), ex.getLocalizedMessage()), title, JOptionPane.ERROR_MESSAGE);
		}
		// The node shows whether the flow is scheduled now.
		if (m_node != null)
			m_node.refresh();
	}
}
