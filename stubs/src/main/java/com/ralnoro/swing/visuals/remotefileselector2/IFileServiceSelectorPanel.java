package com.ralnoro.swing.visuals.remotefileselector2;

import com.ralnoro.iom.SAS.IWorkspace;
import java.awt.Frame;
import java.util.LinkedHashMap;
import java.util.List;

public class IFileServiceSelectorPanel extends BaseRemoteFileSelectorPanel
{
	public IFileServiceSelectorPanel(String p0, IWorkspace p1, LinkedHashMap<String,String> p2, boolean p3) {}
	public IFileServiceSelectorPanel(String p0, IWorkspace p1, LinkedHashMap<String,String> p2, int p3) {}
	public static List showDialog(Frame p0, String p1, boolean p2, int p3, String p4, IWorkspace p5, boolean p6, boolean p7, IFileServiceSelectorPanel p8) { return null; }
	protected IFileServiceSelectorPanel() {}
}
