package com.ralnoro.workspace.mgmt.visuals;

import com.ralnoro.metadata.remote.Root;
import java.awt.Frame;

public class ServerWizard
{
	public ServerWizard(Frame p0, Root p1, String p2, String[] p3) {}
	public int getReturnValue() { return 0; }
	public Object getWizardData(String p0) { return null; }
	public void show() { }
	protected ServerWizard() {}
}
