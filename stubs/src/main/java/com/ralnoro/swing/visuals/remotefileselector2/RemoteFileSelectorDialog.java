package com.ralnoro.swing.visuals.remotefileselector2;

import java.awt.Frame;
import javax.swing.JDialog;

public class RemoteFileSelectorDialog extends JDialog
{
	public RemoteFileSelectorDialog(Frame p0, String p1, boolean p2, int p3, BaseRemoteFileSelectorPanel p4) {}
	public void setAllowNonExistentSelections(boolean p0) { }
	protected RemoteFileSelectorDialog() {}
}
