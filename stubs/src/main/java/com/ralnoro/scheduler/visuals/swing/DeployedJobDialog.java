package com.ralnoro.scheduler.visuals.swing;

import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.JobDeployerInterface;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.SchedulerResultSet;
import java.awt.Frame;
import java.util.List;

public class DeployedJobDialog extends StandardDialog
{
	public DeployedJobDialog(Frame p0, String p1, String p2, List<BatchServerInfo> p3, JobDeployerInterface p4, PromptCallbackInterface p5, boolean p6, SASFolder p7, Object p8) {}
	public static final String Default_Title = "Default_Title";
	public BatchServerInfo getBatchServer() { return null; }
	public String getDirectoryName() { return null; }
	public String getFolder() { return null; }
	public SchedulerResultSet getResults() { return null; }
	public String getSourcePath() { return null; }
	public void setDefaultBatchServer(String p0) { }
	public void setDefaultDirectory(String p0) { }
	public void setDefaultSourcePath(String p0) { }
	protected DeployedJobDialog() {}
}
