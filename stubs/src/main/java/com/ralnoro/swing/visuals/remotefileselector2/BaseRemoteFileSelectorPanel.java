package com.ralnoro.swing.visuals.remotefileselector2;

import javax.swing.JPanel;

public class BaseRemoteFileSelectorPanel extends JPanel
{
	public static final int DIRECTORIES_ONLY = 1;
	public static final int FILES_ONLY = 2;
	public void setSelectionMode(int p0) { }
	public void setMultiSelectionEnabled(boolean p0) { }
	public boolean isCancelled() { return false; }
}
