package com.ralnoro.workspace.visuals;

import com.ralnoro.metadata.remote.Tree;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class WAGeneralPanel extends JPanel
{
	public JComponent getDescriptionComponent() { return null; }
	public JComponent getNameComponent() { return null; }
	public Tree getOwningTree() { return null; }
	public void saveSettingsAndCleanUp() { }
	public void setSelectFolderEnabled(boolean p0) { }
}
