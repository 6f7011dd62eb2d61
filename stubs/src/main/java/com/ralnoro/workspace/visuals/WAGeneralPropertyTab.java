package com.ralnoro.workspace.visuals;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.WAPropertyTab;

public class WAGeneralPropertyTab extends WAPropertyTab
{
	public WAGeneralPropertyTab(Root p0, Object p1, boolean p2, boolean p3, boolean p4, boolean p5) {}
	public void saveSettingsAndCleanUp() { }
	public void setHelpProduct(String p0) { }
	public void setHelpTopic(String p0) { }
	public boolean validateData() { return false; }
	protected WAGeneralPropertyTab() {}
}
