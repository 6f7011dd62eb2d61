package com.ralnoro.scheduler.visuals.swing;

import java.awt.Frame;
import javax.swing.JDialog;

public class StandardDialog extends JDialog
{
	public StandardDialog(Frame p0, String p1, boolean p2) {}
	public void makeVisible() { }
	public void setCancelButtonVisible(boolean p0) { }
	public void setHelpButtonVisible(boolean p0) { }
	public void setHelpProduct(String p0) { }
	public void setHelpTopic(String p0) { }
	public void setMainPanel(StandardPanel p0) { }
	public int getReturnValue() { return 0; }
	protected StandardDialog() {}
}
