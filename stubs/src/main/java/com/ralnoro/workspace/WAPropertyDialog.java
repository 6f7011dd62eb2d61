package com.ralnoro.workspace;

import java.awt.Frame;
import javax.swing.JDialog;

public class WAPropertyDialog extends JDialog
{
	public WAPropertyDialog(Frame p0, String p1, boolean p2) {}
	public void addTab(String p0, WAPropertyTab p1) { }
	public void setEditable(boolean p0) { }
	protected WAPropertyDialog() {}
}
