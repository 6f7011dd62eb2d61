package com.ralnoro.swing.visuals.remotefileselector2;

import com.ralnoro.services.user.UserContextInterface;
import java.util.LinkedHashMap;
import java.util.List;

public class InformationServicesSelectorPanel extends BaseRemoteFileSelectorPanel
{
	public InformationServicesSelectorPanel(String p0, UserContextInterface p1, LinkedHashMap p2, boolean p3) {}
	public List getReturnedInformation(boolean p0) { return null; }
	public void setRootFolderSelectable(boolean p0) { }
	protected InformationServicesSelectorPanel() {}
}
