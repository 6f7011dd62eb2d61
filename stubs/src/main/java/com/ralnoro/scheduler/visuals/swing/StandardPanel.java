package com.ralnoro.scheduler.visuals.swing;

import javax.swing.JPanel;

public class StandardPanel extends JPanel
{
	public StandardPanel() {}
	public boolean onParentCancel() { return false; }
	public boolean onParentOK() { return false; }
	public void saveSettingsAndCleanUp() { }
	public void setDataChanged(boolean p0) { }
	public boolean validateData() { return false; }
}
