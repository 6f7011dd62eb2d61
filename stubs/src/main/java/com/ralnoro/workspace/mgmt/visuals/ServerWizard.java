// Stand-in for the console's new-server wizard: asks for a name and one of the given server type
// ids (for a batch server type also its application server and command line), and creates the
// server in the metadata repository stand-in.
package com.ralnoro.workspace.mgmt.visuals;

import com.ralnoro.metadata.remote.MdObject;
import com.ralnoro.metadata.remote.MdRepository;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.workspace.Workspace;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The server is created as a "SchedulingServer" object for the scheduler type ids and as a
 * "BatchServer" object otherwise, with its type id in property classId; a batch server also gets
 * appServer and command, and the type and subtype of the batch servers of its class that the
 * repository already has. getReturnValue() is 1 after OK and 2 after Cancel;
 * getWizardData("Server") then gives the created Server.
 */
public class ServerWizard
{
	private static final PluginResourceBundle m_bundle = new PluginResourceBundle(Workspace.class);
	/** Leading parts of the type ids of scheduling servers. */
	private static final List<String> SCHEDULER_TYPES = Arrays.asList("a1661499-", "8b4dc45a-", "b379c9c1-", "c8b4baf0-", "ff3aab60-");

	private final Frame m_owner;
	private final String m_title;
	private final String[] m_typeIds;
	private int m_nReturn;
	private Server m_server;

	public ServerWizard(Frame owner, Root repository, String title, String[] typeIds)
	{
		m_owner = owner;
		m_title = title;
		m_typeIds = typeIds;
	}

	/** Shows the wizard until a new name is given with OK, or until Cancel. */
	public void show()
	{
		JTextField name = new JTextField(30);
		JComboBox<String> type = new JComboBox<String>();
		for (String id : m_typeIds)
		{
			if (id != null)
				type.addItem(id);
		}
		JPanel panel = new JPanel(new GridLayout(0, 1, 4, 4));
		panel.add(new JLabel(m_bundle.getString("ServerWizard.Name.txt")));
		panel.add(name);
		panel.add(new JLabel(m_bundle.getString("ServerWizard.Type.txt")));
		panel.add(type);
		MdRepository repos = MdRepository.getRepository();
		JComboBox<String> appServer = new JComboBox<String>();
		for (MdObject o : repos.getObjects("AppServer"))
			appServer.addItem(o.getName());
		appServer.setSelectedIndex(-1);
		JTextField command = new JTextField(30);
		if (Arrays.stream(m_typeIds).anyMatch(id -> id != null && !isScheduler(id)))
		{
			panel.add(new JLabel(m_bundle.getString("ServerWizard.AppServer.txt")));
			panel.add(appServer);
			panel.add(new JLabel(m_bundle.getString("ServerWizard.Command.txt")));
			panel.add(command);
		}
		while (true)
		{
			if (JOptionPane.showConfirmDialog(m_owner, panel, m_title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			{
				m_nReturn = 2;
				return;
			}
			String serverName = name.getText().trim();
			String typeId = (String)type.getSelectedItem();
			String mdType = (typeId != null && isScheduler(typeId)) ? "SchedulingServer" : "BatchServer";
			String error = null;
			if (serverName.length() == 0 || typeId == null)
				error = m_bundle.getString("ServerWizard.Missing.txt");
			else if (repos.findObject(mdType, serverName) != null)
				error = m_bundle.messageString("ServerWizard.Exists.fmt", serverName);
			else if (mdType.equals("BatchServer") && appServer.getSelectedItem() == null)
				error = m_bundle.getString("ServerWizard.NoAppServer.txt");
			if (error == null)
			{
				MdObject server = repos.createObject(mdType, serverName);
				server.setProperty("classId", typeId);
				if (mdType.equals("BatchServer"))
				{
					server.setProperty("appServer", (String)appServer.getSelectedItem());
					server.setProperty("command", command.getText().trim());
					for (MdObject o : repos.getObjects("BatchServer"))
					{
						if (o != server && typeId.equals(o.getClassIdentifier()))
						{
							server.setProperty("type", o.getProperty("type"));
							server.setProperty("subtype", o.getProperty("subtype"));
						}
					}
				}
				m_server = new Server(server);
				m_nReturn = 1;
				return;
			}
			JOptionPane.showMessageDialog(m_owner, error, m_title, JOptionPane.ERROR_MESSAGE);
		}
	}

	private static boolean isScheduler(String typeId)
	{
		return (SCHEDULER_TYPES.contains(typeId.substring(0, Math.min(9, typeId.length()))));
	}

	public int getReturnValue()
	{
		return (m_nReturn);
	}

	/** "Server" gives the created Server (null before OK); other keys give null. */
	public Object getWizardData(String key)
	{
		return ("Server".equals(key) ? m_server : null);
	}
}
