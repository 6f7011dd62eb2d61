// Stand-in for the scheduler dialog library's SchedulerServerPanel: a combo box of scheduling servers.
package com.ralnoro.scheduler.visuals.swing;

import com.ralnoro.scheduler.model.SchedulerServerInfo;

import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;

public class SchedulerServerPanel extends StandardPanel
{
	private JComboBox<SchedulerServerInfo> m_cbServers = new JComboBox<SchedulerServerInfo>();

	/** Lists the servers; selects the one given (by id, else by name), or none. */
	public SchedulerServerPanel(List<SchedulerServerInfo> servers, SchedulerServerInfo selected)
	{
		int index = -1;
		if (servers != null)
			for (SchedulerServerInfo server : servers)
			{
				if (selected != null && index < 0 && (server == selected || same(server.getId(), selected.getId()) || same(server.getName(), selected.getName())))
					index = m_cbServers.getItemCount();
				m_cbServers.addItem(server);
			}
		m_cbServers.setSelectedIndex(index);
		addRow("Scheduling server:", m_cbServers, null);
	}

	public void addComboListener(ActionListener listener)
	{
		m_cbServers.addActionListener(listener);
	}

	public SchedulerServerInfo getSelectedServer()
	{
		return ((SchedulerServerInfo)m_cbServers.getSelectedItem());
	}

	public boolean validateData()
	{
		return (getSelectedServer() != null);
	}

	private static boolean same(String a, String b)
	{
		return (a != null && a.equals(b));
	}
}
