// Stand-in for the management console's popup menu that shows no tool tips on the items it
// builds from actions.
package com.ralnoro.console.visuals;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ToolTipStrippingJPopupMenu extends JPopupMenu
{
	private static final long serialVersionUID = 1L;

	public ToolTipStrippingJPopupMenu()
	{
	}

	public JMenuItem add(Action action)
	{
		JMenuItem item = super.add(action);
		item.setToolTipText(null);
		return (item);
	}
}
