package com.ralnoro.scheduler.pfd;

import com.ralnoro.scheduler.model.JobInfo;
import java.awt.event.ActionListener;

public class Job
{
	public void customize(FlowPFDView p0) { }
	public JobInfo getInfo() { return null; }
	public String getTitleText() { return null; }
	public void setPropertiesListener(ActionListener p0) { }
	public void setTitleText(String p0) { }
}
