/*
 * Shows the flow properties dialog and applies its result. For an existing flow, the panel's
 * values are copied into the flow's FlowInfo; when commit is set they are also written to the
 * metadata and the node is refreshed. With no flow, a new one is created and committed. The flow
 * to edit is taken from the event source when that is a ServerFlowInfo, else from the node.
 * m_dirty is reset at the start of each run and set only when something changed, and callers read
 * it through isDirty. The inner panel holds the fields, fills them from the flow or from the
 * user's last choices, and its validateData checks the name.
 */
package com.ralnoro.scheduler.schmgr;

import com.ralnoro.console.plugins.AbstractNode;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.server.ServerFlowInfo;
import com.ralnoro.scheduler.visuals.swing.MessageUtil;
import com.ralnoro.scheduler.visuals.swing.StandardDialog;
import com.ralnoro.scheduler.visuals.swing.StandardPanel;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

//--------------------------------------------------------------------------------------
// Properties of a flow: name, description, folder, scheduling server and jobs. With a
// node the flow is changed in place (and, when commit is set, written to the metadata
// at once; the diagram instead marks itself dirty through isDirty()). Without a node
// the dialog creates a new flow.
//--------------------------------------------------------------------------------------
public class PropertyAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;
	private final static PluginResourceBundle m_bundle = new PluginResourceBundle(ScheduleManager.class);

	private FlowNode m_node;
	private ScheduleManager m_schmgr;
	private boolean m_commit;
	/**
	 * Reads false after a cancelled dialog, after a run in which nothing changed, and when
	 * creating a new flow failed before the commit finished.
	 */
	private boolean m_dirty = false;

	/**
	 * @param node   the flow's node, or null for a new flow
	 * @param commit true writes changes to the metadata at once
	 */
	public PropertyAction(FlowNode node, ScheduleManager plugin, boolean commit)
	{
		// The same action serves both cases: with a node its label is the properties entry,
		// without one it is the new-flow entry.
		super(m_bundle.getString(node != null ? "FlowNode.Action.Properties.txt" : "RootNode.Action.NewFlow.txt"));
		m_node = node;
		m_schmgr = plugin;
		m_commit = commit;
	}

	/** True when the last actionPerformed changed (or created) the flow. */
	public boolean isDirty()
	{
		return (m_dirty);
	}

	/** The event's source may be the ServerFlowInfo to edit; else the node's flow is used. */
	public void actionPerformed(ActionEvent e)
	{
		// Reset before the dialog opens so that a cancelled dialog reports no change from an
		// earlier run.
		m_dirty = false;
		// The event may be null. Then the node's flow is used, and with no node either the flow
		// stays null and the dialog creates a new flow.
		ServerFlowInfo flow = (e != null && e.getSource() instanceof ServerFlowInfo) ? (ServerFlowInfo)e.getSource()
							: (m_node != null ? m_node.getFlowInfo() : null);
		String title = flow != null ? m_bundle.messageString("PropertyAction.Title.fmt", flow.getName())
							: m_bundle.getString("PropertyAction.NewFlow.Title.txt");
		cFlowPanel panel = new cFlowPanel(flow != null ? flow.getInfo() : null, title);
		StandardDialog dlg = new StandardDialog(m_schmgr.getMainFrame(), title, true);
		dlg.setMainPanel(panel);
		dlg.setHelpProduct("scheduler");
		dlg.setHelpTopic("window_flow_properties");
		dlg.makeVisible();
		if (dlg.getReturnValue() != StandardDialog.OK)
			return;

		SchedulerServerInfo scheduler = panel.getScheduler();
		// The chosen server is remembered as the last one even if saving then fails; the no-server
		// entry leaves the remembered value unchanged.
		if (scheduler != null)
			m_schmgr.setLastSchedulingServer(scheduler.getName());
		try
		{
			// A new flow is created, given its description and committed. Its folder is remembered
			// only after the commit succeeded, and the root re-reads its children.
			if (flow == null)
			{
				FlowInfo info = m_schmgr.createFlow(panel.getFlowName(), scheduler, m_schmgr.getFolder(panel.getFolder()),
													new ArrayList<DisplayInfo>(panel.getJobs()));
				info.setDescription(panel.getDescription());
				m_schmgr.commitFlowToOMR(info);
				m_dirty = true;
				m_schmgr.setLastFlowFolderLocation(panel.getFolder());
				if (m_schmgr.getRootNode() instanceof AbstractNode)
					((AbstractNode)m_schmgr.getRootNode()).refresh();
			}
			else if (apply(flow.getInfo(), panel))
			{
				m_dirty = true;
				// Without commit, the change stays in the in-memory FlowInfo. An open diagram is
				// redrawn either way.
				if (m_commit)
				{
					flow.commitChangesToOMR();
					if (m_node != null)
						m_schmgr.refreshNodeFromInfo(m_node, flow);
				}
				if (m_node != null)
					m_node.refreshView();
			}
		}
		catch (Exception ex)
		{
			if (ScheduleManager.isDebug())
				ex.printStackTrace();
			// The message names the flow as typed in the panel. With commit and a node, the node
			// then re-reads the flow from the metadata, so the half-applied in-memory changes are
			// dropped.
			MessageUtil.displayMessage(m_schmgr.getMainFrame(),
					m_bundle.messageString("PropertyAction.SaveFailed.fmt", panel.getFlowName(), ex.getLocalizedMessage()), title, JOptionPane.ERROR_MESSAGE);
			// Drop what could not be written.
			if (flow != null && m_commit && m_node != null)
				m_node.refreshUI();
		}
		// User options are saved on every path that passed the OK check, including after an error,
		// but not when the dialog was cancelled.
		m_schmgr.saveUserOptions();
	}

	/** Copies the panel's values into the flow; true when anything changed. */
	private boolean apply(FlowInfo info, cFlowPanel panel)
	{
		// Each property is compared and set only when it differs, so a dialog closed with OK but
		// no edits returns false and nothing is committed.
		boolean changed = false;
		if (!panel.getFlowName().equals(info.getName()))
		{
			info.setName(panel.getFlowName());
			changed = true;
		}
		// A null description counts as empty. Because the panel trims its text, a stored "x" and a
		// typed " x " compare equal and count as no change.
		if (!Objects.equals(panel.getDescription(), info.getDescription() != null ? info.getDescription() : ""))
		{
			info.setDescription(panel.getDescription());
			changed = true;
		}
		if (!Objects.equals(panel.getFolder(), info.getFolder()))
		{
			info.setFolder(panel.getFolder());
			changed = true;
		}
		SchedulerServerInfo scheduler = panel.getScheduler();
		// Servers are compared by name only. No server selected and no server set are both null,
		// so they count as equal.
		if (!Objects.equals(scheduler != null ? scheduler.getName() : null, info.getScheduler() != null ? info.getScheduler().getName() : null))
		{
			info.setScheduler(scheduler);
			changed = true;
		}
		List<JobInfo> jobs = panel.getJobs();
		// A copy is iterated, so the loop does not depend on whether removeJob changes the list it
		// came from. Jobs are removed by id, while membership is checked with contains.
		for (JobInfo job : new ArrayList<JobInfo>(info.getJobs()))
		{
			if (!jobs.contains(job))
			{
				info.removeJob(job.getId());
				changed = true;
			}
		}
		// Jobs missing from the flow are added after the removals, in the order the panel lists
		// them.
		for (JobInfo job : jobs)
		{
			if (!info.getJobs().contains(job))
			{
				info.addJob(job);
				changed = true;
			}
		}
		return (changed);
	}

	//--------------------------------------------------------------------------------------
	// The dialog's panel.
	//--------------------------------------------------------------------------------------
	private class cFlowPanel extends StandardPanel
	{
		private static final long serialVersionUID = 1L;

		private FlowInfo mc_flow;
		private String mc_title;
		private JTextField mc_name = new JTextField(30);
		private JTextArea mc_description = new JTextArea(3, 30);
		/**
		 * The folder can only be changed through the browse button, because the field is not
		 * editable.
		 */
		private JTextField mc_folder = new JTextField(30);
		/**
		 * Item 0 is the no-server text, a String, and the other items are SchedulerServerInfo
		 * objects, hence the Object element type.
		 */
		private JComboBox<Object> mc_scheduler = new JComboBox<Object>();
		private DefaultListModel<JobInfo> mc_jobs = new DefaultListModel<JobInfo>();
		private JList<JobInfo> mc_jobList = new JList<JobInfo>(mc_jobs);

		cFlowPanel(FlowInfo flow, String title)
		{
			mc_flow = flow;
			mc_title = title;
			mc_folder.setEditable(false);
			mc_description.setLineWrap(true);
			mc_jobList.setVisibleRowCount(8);
			String scheduler;
			// An existing flow fills every field from itself. A new flow starts with the last
			// folder used, or the default folder, and with the last server used.
			if (flow != null)
			{
				mc_name.setText(flow.getName());
				mc_description.setText(flow.getDescription());
				mc_folder.setText(flow.getFolder());
				scheduler = flow.getScheduler() != null ? flow.getScheduler().getName() : null;
				for (JobInfo job : flow.getJobs())
					mc_jobs.addElement(job);
			}
			else
			{
				String folder = m_schmgr.getLastFlowFolderLocation();
				mc_folder.setText(folder != null ? folder : ScheduleManager.getDefaultFolder());
				scheduler = m_schmgr.getLastSchedulingServer();
			}
			// The server list is loaded before the rows are laid out, so the combo box already
			// shows the selection.
			loadSchedulers(scheduler);

			addRow(m_bundle.getString("PropertyAction.Name.txt"), mc_name, null);
			addRow(m_bundle.getString("PropertyAction.Description.txt"), new JScrollPane(mc_description), null);
			addRow(m_bundle.getString("PropertyAction.Folder.txt"), mc_folder, button("PropertyAction.Browse.txt", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					browseFolder();
				}
			}));
			addRow(m_bundle.getString("PropertyAction.Scheduler.txt"), mc_scheduler, button("PropertyAction.New.txt", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					SchedulerServerInfo sinfo = m_schmgr.newSchedulerServer(m_bundle.getString("PropertyAction.NewScheduler.Title.txt"));
					if (sinfo != null)
						loadSchedulers(sinfo.getName());
				}
			}));
			JPanel buttons = new JPanel(new GridLayout(0, 1, 2, 2));
			buttons.add(button("PropertyAction.Add.txt", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					addJobs();
				}
			}));
			buttons.add(button("PropertyAction.Remove.txt", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Removing only edits the list model; the flow itself changes on OK through
					// apply.
					for (JobInfo job : mc_jobList.getSelectedValuesList())
						mc_jobs.removeElement(job);
				}
			}));
			addRow(m_bundle.getString("PropertyAction.Jobs.txt"), new JScrollPane(mc_jobList), buttons);
		}

		private JButton button(String key, ActionListener al)
		{
			JButton button = new JButton(m_bundle.getString(key));
			button.addActionListener(al);
			return (button);
		}

		/** Fills the server list (first entry: no server) and selects the named one. */
		private void loadSchedulers(String selected)
		{
			// Adding the no-server entry first to the emptied box selects it. It therefore stays
			// selected when no server's name matches, including when selected is null, because
			// equalsIgnoreCase(null) is false.
			mc_scheduler.removeAllItems();
			mc_scheduler.addItem(m_bundle.getString("PropertyAction.NoScheduler.txt"));
			// A null server list is treated as empty, leaving only the no-server entry.
			List<SchedulerServerInfo> servers = m_schmgr.getSchedulerServers(0);
			for (SchedulerServerInfo sinfo : servers != null ? servers : Collections.<SchedulerServerInfo>emptyList())
			{
				mc_scheduler.addItem(sinfo);
				if (sinfo.getName().equalsIgnoreCase(selected))
					mc_scheduler.setSelectedItem(sinfo);
			}
		}

		private void browseFolder()
		{
			try
			{
				SASFolder folder = m_schmgr.selectFolders(mc_folder.getText(), null, m_bundle.getString("ScheduleManager.BrowseFolder.txt"));
				if (folder != null)
					mc_folder.setText(folder.getPath());
			}
			catch (RemoteException ex)
			{
				MessageUtil.displayMessage(m_schmgr.getMainFrame(), ex.getLocalizedMessage(), mc_title, JOptionPane.ERROR_MESSAGE);
			}
		}

		/** Offers the jobs and subflows not in the list yet; a subflow that would make a cycle is refused. */
		private void addJobs()
		{
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < mc_jobs.size(); i++)
				names.add(mc_jobs.get(i).getName());
			// A new or unsaved flow passes an empty id, together with the names already in the
			// list. Each list that comes back may be null and is then skipped.
			String id = mc_flow != null && mc_flow.getId() != null ? mc_flow.getId() : "";
			List<List<DisplayInfo>> lists = m_schmgr.getJobAndSubflowLists(id, names, false);
			List<JobInfo> candidates = new ArrayList<JobInfo>();
			for (List<DisplayInfo> list : lists)
				for (DisplayInfo info : list != null ? list : Collections.<DisplayInfo>emptyList())
					candidates.add((JobInfo)info);
			JList<JobInfo> list = new JList<JobInfo>(candidates.toArray(new JobInfo[0]));
			list.setVisibleRowCount(12);
			if (JOptionPane.showConfirmDialog(this, new JScrollPane(list), m_bundle.getString("PropertyAction.AddJobs.Title.txt"),
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
				return;
			for (JobInfo job : list.getSelectedValuesList())
			{
				try
				{
					// The cycle check runs only for subflows added to a flow that already has an
					// id. A job that fails the check is reported and skipped, and the remaining
					// selections are still added.
					if (job.isSubflow() && mc_flow != null && mc_flow.getId() != null)
						m_schmgr.checkCircularDependencies(mc_flow, job.getId());
					mc_jobs.addElement(job);
				}
				catch (InvalidParameterException ex)
				{
					MessageUtil.displayMessage(m_schmgr.getMainFrame(), ex.getLocalizedMessage(), mc_title, JOptionPane.ERROR_MESSAGE);
				}
				catch (SchedulerException ex)
				{
					MessageUtil.displayMessage(m_schmgr.getMainFrame(), ex.getLocalizedMessage(), mc_title, JOptionPane.ERROR_MESSAGE);
				}
			}
		}

		String getFlowName()
		{
			// Trimmed, so surrounding spaces never reach the validity and uniqueness checks or the
			// flow.
			return (mc_name.getText().trim());
		}

		String getDescription()
		{
			return (mc_description.getText().trim());
		}

		String getFolder()
		{
			return (mc_folder.getText());
		}

		SchedulerServerInfo getScheduler()
		{
			Object item = mc_scheduler.getSelectedItem();
			// The no-server entry is a String, so selecting it yields null.
			return (item instanceof SchedulerServerInfo ? (SchedulerServerInfo)item : null);
		}

		List<JobInfo> getJobs()
		{
			// Returns a new list, so later edits to the model do not change a list already handed
			// out.
			return (Collections.list(mc_jobs.elements()));
		}

		/** The name must be valid for the chosen server and not used by another flow. */
		public boolean validateData()
		{
			String name = getFlowName();
			String message = null;
			// The name is first checked against the chosen server's rules. Uniqueness is checked
			// only for a valid name and excludes the flow's own id, so keeping a flow's current
			// name passes.
			if (!m_schmgr.isValidFlowName(name, getScheduler()))
				message = m_bundle.messageString("PropertyAction.InvalidName.fmt", name, m_schmgr.getInvalidCharsJob(getScheduler()));
			else if (!m_schmgr.isUniqueFlow(name, mc_flow != null ? mc_flow.getId() : null))
				message = m_bundle.messageString("PropertyAction.NotUnique.fmt", name);
			if (message == null)
				return (true);
			MessageUtil.displayMessage(m_schmgr.getMainFrame(), message, mc_title, JOptionPane.ERROR_MESSAGE);
			mc_name.requestFocusInWindow();
			// On failure the message is shown, focus returns to the name field, and false keeps
			// the dialog open.
			return (false);
		}
	}
}
