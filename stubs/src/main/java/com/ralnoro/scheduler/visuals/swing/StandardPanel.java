// Stand-in for the scheduler dialog library's StandardPanel: the body of a StandardDialog, asked by it on OK and Cancel.
package com.ralnoro.scheduler.visuals.swing;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class StandardPanel extends JPanel
{
	private int m_rows;

	public StandardPanel()
	{
	}

	/** Called by the dialog on OK; the dialog closes only when this returns true. */
	public boolean onParentOK()
	{
		return (validateData());
	}

	/** Called by the dialog on Cancel; the dialog closes only when this returns true. */
	public boolean onParentCancel()
	{
		return (true);
	}

	public boolean validateData()
	{
		return (true);
	}

	/** Called by the dialog when it closes. */
	public void saveSettingsAndCleanUp()
	{
	}

	/** Nothing shows whether the data changed here. */
	public void setDataChanged(boolean changed)
	{
	}

	/** Adds a row "label field [button]" below the rows added before (switches the panel to a GridBagLayout). */
	public void addRow(String label, Component field, Component button)
	{
		if (!(getLayout() instanceof GridBagLayout))
			setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = m_rows++;
		c.insets = new Insets(2, 2, 2, 2);
		c.anchor = GridBagConstraints.WEST;
		if (label != null)
			add(new JLabel(label), c);
		c.gridx = 1;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		add(field, c);
		if (button != null)
		{
			c.gridx = 2;
			c.weightx = 0;
			add(button, c);
		}
	}
}
