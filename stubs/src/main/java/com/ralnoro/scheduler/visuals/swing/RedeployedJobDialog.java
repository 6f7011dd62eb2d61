package com.ralnoro.scheduler.visuals.swing;

import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.JobDeployerInterface;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SASFolder;
import java.awt.Frame;
import java.util.List;

public class RedeployedJobDialog extends StandardDialog
{
	public RedeployedJobDialog(Frame p0, JobInfo p1, String p2, JobDeployerInterface p3, PromptCallbackInterface p4, List<BatchServerInfo> p5) {}
	public RedeployedJobDialog(Frame p0, List p1, JobDeployerInterface p2, PromptCallbackInterface p3, List<BatchServerInfo> p4, SASFolder p5) {}
	protected RedeployedJobDialog() {}
}
