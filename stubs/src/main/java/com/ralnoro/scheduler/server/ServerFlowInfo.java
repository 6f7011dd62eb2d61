package com.ralnoro.scheduler.server;

import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SchedulerException;
import java.util.List;

public class ServerFlowInfo implements DisplayInfo
{
	public ServerFlowInfo(FlowInfo p0, ServerUtilities p1, PromptCallbackInterface p2) {}
	public boolean commitChangesToOMR() { return false; }
	public String getId() { return null; }
	public FlowInfo getInfo() { return null; }
	public int getJobCount() { return 0; }
	public List<String> getJobNames() { return null; }
	public String getName() { return null; }
	public boolean hasScheduler() { return false; }
	public boolean isFlowSubmitted() { return false; }
	public boolean resetInfo(FlowInfo p0) throws SchedulerException { return false; }
	public boolean updateTriggers() { return false; }
	protected ServerFlowInfo() {}
}
