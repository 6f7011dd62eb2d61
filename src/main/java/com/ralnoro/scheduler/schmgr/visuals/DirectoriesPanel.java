/*
 * Manages the deployment directories of application servers. The combo box holds the servers the
 * plugin reports, and each change of server reloads the table from the plugin's directory list for
 * that server. Adding and deleting change the server's own directory list in place and pass the
 * server to updateAppServerDirectories. They then reload the table and look the name up again,
 * reporting NotSaved when an added name is missing or a deleted one is still there. OK and Cancel
 * do nothing, because each change has already been passed on when it was made.
 */
package com.ralnoro.scheduler.schmgr.visuals;

import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.SASAppServer;
import com.ralnoro.scheduler.schmgr.ScheduleManager;
import com.ralnoro.scheduler.schmgr.model.DirectoriesTableModel;
import com.ralnoro.scheduler.visuals.swing.MessageUtil;
import com.ralnoro.scheduler.visuals.swing.StandardPanel;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.workspace.WsTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lists the deployment directories of an application server, adds new ones and deletes those no
 * deployed job uses. Each change is stored at once through ScheduleManager.updateAppServerDirectories.
 */
public class DirectoriesPanel extends StandardPanel
{
	private static final long serialVersionUID = 1L;

	private static final PluginResourceBundle m_bundle = new PluginResourceBundle(DirectoriesPanel.class);

	private ScheduleManager m_schmgr;
	private JComboBox<SASAppServer> m_servers = new JComboBox<SASAppServer>();
	/**
	 * Holds the table rows; the DirectoryInfo of each row is read from METADATA_COL.
	 */
	private DirectoriesTableModel m_model;
	private WsTable m_table;
	private JButton m_add;
	private JButton m_delete;

	public DirectoriesPanel(ScheduleManager plugin)
	{
		m_schmgr = plugin;
		m_model = new DirectoriesTableModel(plugin);
		m_table = new WsTable(m_model);
		// Must run before the combo box is filled. Adding the first item selects it and fires the
		// combo's action listener, whose refresh needs m_add and m_delete to exist.
		initialize();
		try
		{
			List<SASAppServer> servers = plugin.getAppServersWithDeployedDirectories();
			if (servers != null)
				for (SASAppServer server : servers)
					m_servers.addItem(server);
		}
		catch (RemoteException e)
		{
			// After a RemoteException the combo box stays empty; the refresh that follows shows an
			// empty table and disables Add.
			showMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
		}
		// Needed when no server was added, since then no selection event fires a refresh.
		refresh();
	}

	private void initialize()
	{
		setLayout(new BorderLayout(6, 6));
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel(m_bundle.getString("DirectoriesPanel.Server.txt")));
		top.add(m_servers);
		m_servers.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				refresh();
			}
		});
		add(top, BorderLayout.NORTH);

		m_table.setEditable(false);
		// With one row at most selected, Delete always acts on a single directory.
		m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_table.getRowModel().getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				updateButtons();
			}
		});
		JScrollPane pane = new JScrollPane(m_table);
		pane.setPreferredSize(new Dimension(420, 200));
		add(pane, BorderLayout.CENTER);

		m_add = AddItemByFolderPanel.createButton("DirectoriesPanel.Add.txt", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				addDirectory();
			}
		});
		m_delete = AddItemByFolderPanel.createButton("DirectoriesPanel.Delete.txt", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				deleteDirectory();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(m_add);
		buttons.add(m_delete);
		add(buttons, BorderLayout.SOUTH);
	}

	/** Shows the directories of the chosen server. */
	private void refresh()
	{
		SASAppServer server = (SASAppServer)m_servers.getSelectedItem();
		// No server, or no list from the plugin, gives an empty table instead of a null.
		List<DirectoryInfo> dirs = (server != null) ? m_schmgr.getDirectories(server) : null;
		m_model.setDirectories(dirs != null ? dirs : new ArrayList<DirectoryInfo>());
		m_model.moveDataToModel();
		updateButtons();
	}

	private void updateButtons()
	{
		// Add needs a server to add to; Delete needs a selected row.
		m_add.setEnabled(m_servers.getSelectedItem() != null);
		m_delete.setEnabled(m_table.getSelectedRow() >= 0);
	}

	private void addDirectory()
	{
		SASAppServer server = (SASAppServer)m_servers.getSelectedItem();
		JTextField name = new JTextField(20);
		JTextField path = new JTextField(30);
		JPanel fields = new JPanel(new GridLayout(2, 2, 6, 6));
		fields.add(new JLabel(m_bundle.getString("DirectoriesPanel.Name.txt")));
		fields.add(name);
		fields.add(new JLabel(m_bundle.getString("DirectoriesPanel.Path.txt")));
		fields.add(path);
		// The title is the Add button's label without its mnemonic marker.
		String title = Util.getLabelWithoutMnemonic(m_bundle.getString("DirectoriesPanel.Add.txt"));
		// The prompt comes back until the entries are valid or the user cancels.
		while (JOptionPane.showConfirmDialog(this, fields, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
		{
			String dirName = name.getText().trim();
			String dirPath = path.getText().trim();
			// The same text fields are shown again after an error, so the user's entries are kept
			// for the next try.
			if (dirName.length() == 0 || dirPath.length() == 0)
				showMessage(m_bundle.getString("DirectoriesPanel.MissingValue.txt"), JOptionPane.ERROR_MESSAGE);
			else if (!m_schmgr.isUniqueDirectory(dirName) || findDirectory(server, dirName) != null)
				showMessage(m_bundle.messageString("DirectoriesPanel.NotUnique.fmt", dirName), JOptionPane.ERROR_MESSAGE);
			else
			{
				// The server's list is the working copy that updateAppServerDirectories stores.
				server.getDirectories().add(new DirectoryInfo(null, dirName, dirPath, server));
				m_schmgr.updateAppServerDirectories(server);
				refresh();
				// The name is looked up again after the update and refresh; its absence means the
				// new directory was not kept.
				if (findDirectory(server, dirName) == null)
					showMessage(m_bundle.messageString("DirectoriesPanel.NotSaved.fmt", dirName), JOptionPane.ERROR_MESSAGE);
				// Leaves the loop after one save attempt, whether or not it was kept.
				return;
			}
		}
	}

	private void deleteDirectory()
	{
		SASAppServer server = (SASAppServer)m_servers.getSelectedItem();
		int row = m_table.getSelectedRow();
		// Guards against a button press with no server or row, since Delete may be triggered with
		// nothing selected.
		if (server == null || row < 0)
			return;
		DirectoryInfo dir = (DirectoryInfo)m_model.getValueAt(row, DirectoriesTableModel.METADATA_COL);
		// The plugin decides whether a deployed job still uses the directory; one in use is
		// refused with a warning.
		if (!m_schmgr.okayToDeleteDirectory(dir))
		{
			showMessage(m_bundle.messageString("DirectoriesPanel.InUse.fmt", dir.getName()), JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (JOptionPane.showConfirmDialog(this, m_bundle.messageString("DirectoriesPanel.ConfirmDelete.fmt", dir.getName()),
				getTitle(), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return;
		// The entry removed is the one in the server's list with the same name, not the table
		// row's object.
		server.getDirectories().remove(findDirectory(server, dir.getName()));
		m_schmgr.updateAppServerDirectories(server);
		refresh();
		// Still finding the name means the deletion was not kept.
		if (findDirectory(server, dir.getName()) != null)
			showMessage(m_bundle.messageString("DirectoriesPanel.NotSaved.fmt", dir.getName()), JOptionPane.ERROR_MESSAGE);
	}

	/** The directory of that name in the server's working copy, or null. */
	private static DirectoryInfo findDirectory(SASAppServer server, String name)
	{
		for (DirectoryInfo dir : server.getDirectories())
			if (dir.getName().equalsIgnoreCase(name))
				return (dir);
		return (null);
	}

	/** The title of the panel's dialog. */
	public String getTitle()
	{
		return (m_bundle.getString("DirectoriesPanel.Title.txt"));
	}

	private void showMessage(String message, int type)
	{
		MessageUtil.displayMessage(m_schmgr.getMainFrame(), message, getTitle(), type);
	}

	/**
	 * There is no pending state to check, because each add or delete was passed on when it was
	 * made.
	 */
	public boolean validateData()
	{
		return (true);
	}

	public boolean onParentOK()
	{
		// Nothing to store here, since every change was handed to the plugin as it happened.
		return (true);
	}

	public boolean onParentCancel()
	{
		// Cancel cannot undo changes that have already been passed to updateAppServerDirectories.
		return (true);
	}
}
