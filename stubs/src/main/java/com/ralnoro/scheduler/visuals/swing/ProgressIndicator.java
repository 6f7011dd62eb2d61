package com.ralnoro.scheduler.visuals.swing;

import java.awt.Frame;

public class ProgressIndicator
{
	public ProgressIndicator(Frame p0, String p1, String p2) {}
	public void execute(Runnable p0) { }
	public String getErrors() { return null; }
	public boolean hasErrors() { return false; }
	public void setDelayBeforeProgressCancelDialog(int p0) { }
	protected ProgressIndicator() {}
}
