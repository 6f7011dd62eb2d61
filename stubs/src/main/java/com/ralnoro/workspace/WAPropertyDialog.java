// Stand-in for the console's property sheet: one tab per WAPropertyTab. OK calls each tab's
// validateData() and closes only when all of them return true; a read-only sheet
// (setEditable(false)) closes without it. Every tab is cleaned up when the sheet closes.
package com.ralnoro.workspace;

import com.ralnoro.plugins.PluginResourceBundle;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class WAPropertyDialog extends JDialog
{
	private static final long serialVersionUID = 1L;
	private static final PluginResourceBundle m_bundle = new PluginResourceBundle(Workspace.class);

	private final JTabbedPane m_tabPane = new JTabbedPane();
	private final List<WAPropertyTab> m_tabs = new ArrayList<WAPropertyTab>();
	private boolean m_bEditable = true;

	public WAPropertyDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		JButton ok = new JButton(m_bundle.getString("Common.OK.txt"));
		JButton cancel = new JButton(m_bundle.getString("Common.Cancel.txt"));
		ok.addActionListener(e -> onOK());
		cancel.addActionListener(e -> close());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(m_tabPane, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				close();
			}
		});
	}

	public void addTab(String title, WAPropertyTab tab)
	{
		m_tabs.add(tab);
		m_tabPane.addTab(title, tab);
		if (!m_bEditable)
			tab.setEditable(false);
	}

	/** false makes every tab read-only; the tabs keep their own read-only fields otherwise. */
	public void setEditable(boolean editable)
	{
		m_bEditable = editable;
		for (WAPropertyTab tab : m_tabs)
		{
			if (!editable)
				tab.setEditable(false);
		}
	}

	private void onOK()
	{
		if (m_bEditable)
		{
			for (WAPropertyTab tab : m_tabs)
			{
				if (!tab.validateData())
				{
					m_tabPane.setSelectedComponent(tab);
					return;
				}
			}
		}
		close();
	}

	private void close()
	{
		for (WAPropertyTab tab : m_tabs)
			tab.saveSettingsAndCleanUp();
		m_tabs.clear();
		dispose();
	}
}
