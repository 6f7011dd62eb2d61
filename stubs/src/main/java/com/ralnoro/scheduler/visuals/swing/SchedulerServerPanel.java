package com.ralnoro.scheduler.visuals.swing;

import com.ralnoro.scheduler.model.SchedulerServerInfo;
import java.awt.event.ActionListener;
import java.util.List;

public class SchedulerServerPanel extends StandardPanel
{
	public SchedulerServerPanel(List<SchedulerServerInfo> p0, SchedulerServerInfo p1) {}
	public void addComboListener(ActionListener p0) { }
	public SchedulerServerInfo getSelectedServer() { return null; }
	protected SchedulerServerPanel() {}
}
