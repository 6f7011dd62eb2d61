package com.ralnoro.console.visuals;

import javax.swing.JPopupMenu;

public class ToolTipStrippingJPopupMenu extends JPopupMenu
{
	public ToolTipStrippingJPopupMenu() {}
}
