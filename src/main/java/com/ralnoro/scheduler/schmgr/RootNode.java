/*
 * Forms the plugin's root in the console tree, with one FlowNode per flow returned for the default
 * flows rule. It offers the plugin-wide actions through one inner action class that branches on
 * the message key of its label. Refresh clears the plugin's cached jobs and flows before the base
 * refresh runs, and both redeploy and import end in such a refresh. The nested cFilePanel collects
 * the application server, deployment directory, file name and format both for import here and for
 * flow export in FlowNode. Its format index picks the XML, program text or CSV routine.
 */
package com.ralnoro.scheduler.schmgr;

import com.ralnoro.console.plugins.AbstractNode;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SASAppServer;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.schmgr.visuals.DirectoriesPanel;
import com.ralnoro.scheduler.schmgr.visuals.SchedulerConsolePanel;
import com.ralnoro.scheduler.server.ServerFlowInfo;
import com.ralnoro.scheduler.visuals.swing.MessageUtil;
import com.ralnoro.scheduler.visuals.swing.StandardDialog;
import com.ralnoro.scheduler.visuals.swing.StandardPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

//--------------------------------------------------------------------------------------
// The plugin's node in the console tree: one FlowNode per flow the default flows rule
// keeps, and the plugin-wide actions.
//--------------------------------------------------------------------------------------
public class RootNode extends AbstractNode
{
	private final static PluginResourceBundle m_bundle = new PluginResourceBundle(ScheduleManager.class);

	private ScheduleManager m_schmgr;

	public RootNode(ScheduleManager plugin, String name)
	{
		super(name, plugin.getIcon());
		m_schmgr = plugin;
	}

	protected void buildChildren()
	{
		// A null list of flows leaves the root without children.
		List<ServerFlowInfo> flows = m_schmgr.getFlows(m_schmgr.getDefaultFlowsRule(), null);
		if (flows != null)
		{
			for (ServerFlowInfo flow : flows)
				add(new FlowNode(m_schmgr, flow));
		}
	}

	public List<Action> getActions()
	{
		List<Action> actions = new ArrayList<Action>();
		actions.add(new cRootAction("RootNode.Action.NewFlow.txt"));
		actions.add(null);
		actions.add(new cRootAction("RootNode.Action.Deploy.txt"));
		actions.add(new cRootAction("RootNode.Action.Redeploy.txt"));
		// The import and console entries appear only when the plugin reports them as activated.
		if (m_schmgr.isImportActivated())
			actions.add(new cRootAction("RootNode.Action.Import.txt"));
		actions.add(new cRootAction("RootNode.Action.Directories.txt"));
		if (m_schmgr.isConsoleActivated())
			actions.add(new cRootAction("RootNode.Action.Console.txt"));
		actions.add(null);
		actions.add(new cRootAction("RootNode.Action.Refresh.txt"));
		return (actions);
	}

	/** Re-reads the flows (and the cached list of jobs and flows). */
	public void refresh()
	{
		// The cache is cleared before the base refresh, so whatever that refresh reads afterwards
		// does not come from the old cached jobs and flows.
		m_schmgr.clearJobsAndFlows();
		super.refresh();
	}

	private void error(String message, String title)
	{
		MessageUtil.displayMessage(m_schmgr.getMainFrame(), message, title, JOptionPane.ERROR_MESSAGE);
	}

	private void showDialog(StandardPanel panel, String title, String topic, boolean cancel)
	{
		StandardDialog dlg = new StandardDialog(m_schmgr.getMainFrame(), title, true);
		dlg.setMainPanel(panel);
		// Directories and Console pass false, so those dialogs show no cancel button.
		dlg.setCancelButtonVisible(cancel);
		dlg.setHelpProduct("scheduler");
		dlg.setHelpTopic(topic);
		dlg.makeVisible();
	}

	/** One action of the node's menu; the message key of its label says which. */
	private class cRootAction extends AbstractAction
	{
		private static final long serialVersionUID = 1L;
		private String mc_key;

		cRootAction(String key)
		{
			super(m_bundle.getString(key));
			mc_key = key;
		}

		public void actionPerformed(ActionEvent e)
		{
			// The label loses every "...", so a label "Import..." gives the title "Import".
			String title = m_bundle.getString(mc_key).replace("...", "");
			try
			{
				// A new flow is handled by a PropertyAction without a node and with commit set,
				// and the event is passed on unchanged.
				if (mc_key.equals("RootNode.Action.NewFlow.txt"))
					new PropertyAction(null, m_schmgr, true).actionPerformed(e);
				else if (mc_key.equals("RootNode.Action.Deploy.txt"))
					m_schmgr.deploy(null);
				else if (mc_key.equals("RootNode.Action.Redeploy.txt"))
					redeployJobs(title);
				else if (mc_key.equals("RootNode.Action.Import.txt"))
					importFlow(title);
				else if (mc_key.equals("RootNode.Action.Directories.txt"))
				{
					DirectoriesPanel panel = new DirectoriesPanel(m_schmgr);
					showDialog(panel, panel.getTitle(), "window_directories", false);
				}
				else if (mc_key.equals("RootNode.Action.Console.txt"))
					showConsole(title);
				else
					refresh();
			}
			catch (Exception ex)
			{
				// Any exception from a branch is shown with its localized message, or with
				// toString when that message is null, titled after the action.
				if (ScheduleManager.isDebug())
					ex.printStackTrace();
				error(ex.getLocalizedMessage() != null ? ex.getLocalizedMessage() : ex.toString(), title);
			}
		}
	}

	/** Lets the user pick deployed jobs and redeploys them. */
	private void redeployJobs(String title) throws Exception
	{
		List<JobInfo> jobs = m_schmgr.getDeployedJobs(null, false);
		JList<JobInfo> list = new JList<JobInfo>(jobs.toArray(new JobInfo[0]));
		list.setVisibleRowCount(12);
		int rc = JOptionPane.showConfirmDialog(m_schmgr.getMainFrame(), new JScrollPane(list), title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		// Nothing is redeployed when the dialog is cancelled or no job is selected; the tree is
		// refreshed only after a redeploy.
		if (rc == JOptionPane.OK_OPTION && !list.getSelectedValuesList().isEmpty())
		{
			m_schmgr.redeploy(list.getSelectedValuesList(), null);
			refresh();
		}
	}

	/** Reads a flow from a file of a deployment directory and adds it to the metadata. */
	private void importFlow(String title) throws Exception
	{
		cFilePanel panel = new cFilePanel(m_schmgr, title, "", false);
		StandardDialog dlg = new StandardDialog(m_schmgr.getMainFrame(), title, true);
		dlg.setMainPanel(panel);
		dlg.setHelpProduct("scheduler");
		dlg.setHelpTopic("window_import");
		dlg.makeVisible();
		if (dlg.getReturnValue() != StandardDialog.OK)
			return;

		IWorkspace workspace = m_schmgr.checkConnectionToWorkspaceServer(panel.getServer());
		// Without a workspace connection the import stops here, after the dialog was already
		// confirmed.
		if (workspace == null)
			return;
		String file = panel.getDirectory().getPath() + "/" + panel.getFileName();
		// The extension is added only when the name has no dot. For format 2, "flows" becomes
		// "flows.csv", while "flows.v1" is kept as it is.
		if (panel.getFileName().indexOf('.') < 0)
			file += cFilePanel.EXTENSIONS[panel.getFormat()];
		// Index 0 imports XML, 1 imports program text, and any other index imports CSV, matching
		// the order of the format entries.
		String flowname = panel.getFormat() == 0 ? m_schmgr.XMLImport(workspace, file, title)
						: panel.getFormat() == 1 ? m_schmgr.SASImport(workspace, file, title)
						: m_schmgr.CSVImport(workspace, file, title);
		// A null flow name means nothing was imported, so there is no refresh and no message.
		if (flowname != null)
		{
			refresh();
			MessageUtil.displayMessage(m_schmgr.getMainFrame(), m_bundle.messageString("RootNode.Import.Done.fmt", flowname, file), title, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/** Opens the console of the scheduling servers, starting with the one used last. */
	private void showConsole(String title)
	{
		List<SchedulerServerInfo> servers = m_schmgr.getSchedulerServers(0);
		SchedulerConsolePanel panel = new SchedulerConsolePanel(m_schmgr,
				servers != null ? servers : new ArrayList<SchedulerServerInfo>(), m_schmgr.getLastSchedulingServer());
		showDialog(panel, title, "window_console", false);
		// The server is remembered and the options are saved only when the console still has a
		// server selected after it was closed.
		if (panel.getScheduler() != null)
		{
			m_schmgr.setLastSchedulingServer(panel.getScheduler().getName());
			m_schmgr.saveUserOptions();
		}
	}

	//--------------------------------------------------------------------------------------
	// Panel for export and import: application server, deployment directory, file name and
	// format (0 XML, 1 program text, 2 CSV).
	//--------------------------------------------------------------------------------------
	static class cFilePanel extends StandardPanel
	{
		private static final long serialVersionUID = 1L;
		/**
		 * The entries follow the order in which the constructor adds the format items, so
		 * getFormat indexes this array directly.
		 */
		static final String[] EXTENSIONS = {".xml", ".pgm", ".csv"};

		private ScheduleManager mc_schmgr;
		private String mc_title;
		private boolean mc_export;
		private JComboBox<SASAppServer> mc_servers = new JComboBox<SASAppServer>();
		private JComboBox<DirectoryInfo> mc_directories = new JComboBox<DirectoryInfo>();
		private JTextField mc_name = new JTextField(24);
		private JComboBox<String> mc_format = new JComboBox<String>();

		cFilePanel(ScheduleManager plugin, String title, String name, boolean export)
		{
			mc_schmgr = plugin;
			mc_title = title;
			mc_export = export;
			mc_name.setText(name);
			mc_format.addItem(m_bundle.getString("FilePanel.Format.XML.txt"));
			mc_format.addItem(m_bundle.getString("FilePanel.Format.Program.txt"));
			mc_format.addItem(m_bundle.getString("FilePanel.Format.CSV.txt"));
			try
			{
				// When listing the servers fails, the error is shown and the panel is still built
				// with an empty server list, which validateData then rejects.
				for (SASAppServer server : plugin.getAppServersWithDeployedDirectories())
					mc_servers.addItem(server);
			}
			catch (Exception ex)
			{
				MessageUtil.displayMessage(plugin.getMainFrame(), ex.getLocalizedMessage(), title, JOptionPane.ERROR_MESSAGE);
			}
			// The listener is attached after the servers were added, and the directories for the
			// initial selection are loaded by the explicit call below.
			mc_servers.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					updateDirectories();
				}
			});
			updateDirectories();
			addRow(m_bundle.getString("FilePanel.Server.txt"), mc_servers, null);
			addRow(m_bundle.getString("FilePanel.Directory.txt"), mc_directories, null);
			addRow(m_bundle.getString("FilePanel.File.txt"), mc_name, null);
			addRow(m_bundle.getString("FilePanel.Format.txt"), mc_format, null);
		}

		private void updateDirectories()
		{
			// The directories are cleared even when no server is selected, so a stale list from
			// another server never remains.
			mc_directories.removeAllItems();
			if (getServer() != null)
			{
				for (DirectoryInfo dir : mc_schmgr.getDirectories(getServer()))
					mc_directories.addItem(dir);
			}
		}

		SASAppServer getServer()
		{
			return ((SASAppServer)mc_servers.getSelectedItem());
		}

		DirectoryInfo getDirectory()
		{
			return ((DirectoryInfo)mc_directories.getSelectedItem());
		}

		String getFileName()
		{
			return (mc_name.getText().trim());
		}

		int getFormat()
		{
			return (mc_format.getSelectedIndex());
		}

		public boolean validateData()
		{
			String message = null;
			// Both modes need a server, a directory and a non-empty name; only export also checks
			// the name against the invalid file characters.
			if (getServer() == null || getDirectory() == null)
				message = m_bundle.getString("FilePanel.NoDirectory.txt");
			else if (getFileName().length() == 0 || (mc_export && !mc_schmgr.isValidFilename(getFileName())))
				message = m_bundle.messageString("FilePanel.InvalidFile.fmt", getFileName(), mc_schmgr.getInvalidCharsFile());
			if (message == null)
				return (true);
			MessageUtil.displayMessage(mc_schmgr.getMainFrame(), message, mc_title, JOptionPane.ERROR_MESSAGE);
			return (false);
		}
	}
}
