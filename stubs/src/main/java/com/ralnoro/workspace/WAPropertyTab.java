// Stand-in for the console's property-sheet tab. The tab's name (setName) is its title in the
// WAPropertyDialog; on OK the dialog calls validateData(), which checks and stores the tab's data.
package com.ralnoro.workspace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

public class WAPropertyTab extends javax.swing.JPanel
{
	private static final long serialVersionUID = 1L;

	private String m_helpProduct;

	public WAPropertyTab()
	{
		super(new BorderLayout());
	}

	/** Checks and stores the tab's data; false keeps the dialog open. */
	public boolean validateData()
	{
		return (true);
	}

	/** Called once when the dialog closes. */
	public void saveSettingsAndCleanUp()
	{
	}

	/** Makes the tab's fields editable or read-only. */
	public void setEditable(boolean editable)
	{
		setEditable(this, editable);
	}

	private static void setEditable(Container c, boolean editable)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JTextComponent)
				((JTextComponent)child).setEditable(editable);
			else if (child instanceof AbstractButton || child instanceof JComboBox || child instanceof JList)
				child.setEnabled(editable);
			else if (child instanceof Container)
				setEditable((Container)child, editable);
		}
	}

	public String getHelpProduct()
	{
		return (m_helpProduct);
	}

	public void setHelpProduct(String product)
	{
		m_helpProduct = product;
	}

	/** There is no help system here: the topic is not kept. */
	public void setHelpTopic(String topic)
	{
	}
}
