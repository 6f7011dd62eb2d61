package com.ralnoro.workspace;

import com.ralnoro.services.session.SessionContextInterface;
import javax.swing.JFrame;

public class Workspace extends JFrame
{
	public SessionContextInterface getSessionContext() { return null; }
	public static Workspace getWorkspace() { return null; }
	public static boolean isDebug() { return false; }
	public void setStatusText(String p0) { }
}
