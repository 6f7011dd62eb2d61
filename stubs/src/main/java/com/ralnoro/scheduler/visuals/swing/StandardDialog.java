// Stand-in for the scheduler dialog library's StandardDialog: a dialog around one StandardPanel with OK, Cancel and
// Help; OK closes only when the panel accepts, getReturnValue() is 1 after OK and 2 after Cancel or closing.
package com.ralnoro.scheduler.visuals.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class StandardDialog extends JDialog
{
	public static final int OK = 1;
	public static final int CANCEL = 2;

	private StandardPanel m_mainPanel;
	private JPanel m_holder = new JPanel(new BorderLayout());
	private JButton m_btnCancel = new JButton("Cancel");
	private JButton m_btnHelp = new JButton("Help");
	private String m_helpProduct;
	private String m_helpTopic;
	private int m_returnValue;

	public StandardDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> okPressed());
		m_btnCancel.addActionListener(e -> cancel());
		// There is no help system: say which page would be shown.
		m_btnHelp.addActionListener(e -> JOptionPane.showMessageDialog(this, "Help: " + m_helpProduct + " / " + m_helpTopic, getTitle(), JOptionPane.INFORMATION_MESSAGE));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(m_btnCancel);
		buttons.add(m_btnHelp);
		m_holder.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
		getContentPane().add(m_holder, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				cancel();
			}
		});
	}

	protected StandardDialog()
	{
		this((Frame)null, "", true);
	}

	public void setMainPanel(StandardPanel panel)
	{
		m_holder.removeAll();
		m_mainPanel = panel;
		m_holder.add(panel, BorderLayout.CENTER);
	}

	public void setCancelButtonVisible(boolean visible)
	{
		m_btnCancel.setVisible(visible);
	}

	public void setHelpButtonVisible(boolean visible)
	{
		m_btnHelp.setVisible(visible);
	}

	public void setHelpProduct(String product)
	{
		m_helpProduct = product;
	}

	public void setHelpTopic(String topic)
	{
		m_helpTopic = topic;
	}

	/** Packs, centres on the owner and shows the dialog; a modal dialog returns when it has been closed. */
	public void makeVisible()
	{
		m_returnValue = CANCEL;
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	/** 1 after OK, 2 after Cancel or closing the window, 0 before it was shown. */
	public int getReturnValue()
	{
		return (m_returnValue);
	}

	/** OK was pressed: true closes the dialog with 1. Asks the main panel; subclasses add their own checks and writes. */
	protected boolean onOK()
	{
		return (m_mainPanel == null || m_mainPanel.onParentOK());
	}

	/** Cancel was pressed or the window closed: true closes the dialog with 2. */
	protected boolean onCancel()
	{
		return (m_mainPanel == null || m_mainPanel.onParentCancel());
	}

	/** Shows an error message over this dialog, e.g. when onOK() refuses an entry. */
	protected void showError(String message)
	{
		JOptionPane.showMessageDialog(this, message, getTitle(), JOptionPane.ERROR_MESSAGE);
	}

	private void okPressed()
	{
		if (onOK())
			close(OK);
	}

	private void cancel()
	{
		if (onCancel())
			close(CANCEL);
	}

	private void close(int returnValue)
	{
		m_returnValue = returnValue;
		if (m_mainPanel != null)
			m_mainPanel.saveSettingsAndCleanUp();
		dispose();
	}
}
