// Stand-in for the console's remote file selector dialog: shows a selector panel with OK and
// Cancel.
package com.ralnoro.swing.visuals.remotefileselector2;

import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.workspace.Workspace;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * OK takes the panel's pick (and stays open while nothing is picked); Cancel or closing the window
 * cancels it. The panel lists existing entries only, so non-existent selections never occur.
 */
public class RemoteFileSelectorDialog extends JDialog
{
	private static final long serialVersionUID = 1L;
	private static final PluginResourceBundle m_bundle = new PluginResourceBundle(Workspace.class);

	private final BaseRemoteFileSelectorPanel m_panel;

	/**
	 * @param type not used by the stand-in
	 */
	public RemoteFileSelectorDialog(Frame owner, String title, boolean modal, int type, BaseRemoteFileSelectorPanel panel)
	{
		super(owner, title, modal);
		m_panel = panel;
		JButton ok = new JButton(m_bundle.getString("Common.OK.txt"));
		JButton cancel = new JButton(m_bundle.getString("Common.Cancel.txt"));
		ok.addActionListener(e ->
		{
			if (panel.approve())
				setVisible(false);
		});
		cancel.addActionListener(e ->
		{
			panel.cancel();
			setVisible(false);
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		pack();
		setLocationRelativeTo(owner);
	}

	/** Showing the dialog starts a new pick: the panel counts as cancelled until OK. */
	public void setVisible(boolean visible)
	{
		if (visible)
			m_panel.cancel();
		super.setVisible(visible);
	}

	/** The stand-in offers existing entries only, so this changes nothing. */
	public void setAllowNonExistentSelections(boolean allow)
	{
	}
}
