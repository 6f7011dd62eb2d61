package com.ralnoro.scheduler.schmgr.visuals;

import com.ralnoro.scheduler.schmgr.ScheduleManager;

import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.visuals.swing.StandardDialog;

public class AdvancePropertiesDialog extends StandardDialog
{
	public AdvancePropertiesDialog(ScheduleManager p0, String p1, SchedulerServerInfo p2, String p3, boolean p4, String p5, JobInfo p6, String p7) {}
	protected AdvancePropertiesDialog() {}
}
