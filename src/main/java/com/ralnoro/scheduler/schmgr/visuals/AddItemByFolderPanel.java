package com.ralnoro.scheduler.schmgr.visuals;

import com.ralnoro.scheduler.schmgr.ScheduleManager;

import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.visuals.swing.StandardPanel;
import java.awt.event.ActionListener;
import java.util.List;

public class AddItemByFolderPanel extends StandardPanel
{
	public AddItemByFolderPanel(ScheduleManager p0, FlowInfo p1) {}
	public List<JobInfo> getAddedItems() { return null; }
	public void setPropertiesListener(ActionListener p0) { }
	protected AddItemByFolderPanel() {}
}
