package com.ralnoro.scheduler.schmgr;

import com.ralnoro.console.plugins.AbstractNode;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.server.ServerFlowInfo;
import com.ralnoro.scheduler.server.ServerJobInfo;
import com.ralnoro.workspace.WAPropertyTab;
import java.util.List;

public class JobNode extends AbstractNode
{
	public ServerFlowInfo getFlowInfo() { return null; }
	public ServerJobInfo getJobInfo() { return null; }
	public static List<WAPropertyTab> getPropertyTabs(ScheduleManager p0, DisplayInfo p1, ServerFlowInfo p2) { return null; }
}
