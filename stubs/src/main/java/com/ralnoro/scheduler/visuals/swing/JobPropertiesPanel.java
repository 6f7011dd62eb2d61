package com.ralnoro.scheduler.visuals.swing;

import com.ralnoro.scheduler.model.JobInfo;

public class JobPropertiesPanel extends StandardPanel
{
	public JobPropertiesPanel(JobInfo p0) {}
	protected JobPropertiesPanel() {}
}
