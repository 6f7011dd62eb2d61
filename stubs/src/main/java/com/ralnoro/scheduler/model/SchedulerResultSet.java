package com.ralnoro.scheduler.model;

import com.ralnoro.scheduler.server.ServerFlowInfo;
import java.util.List;

public class SchedulerResultSet
{
	public SchedulerResultSet(int p0, String p1, ServerFlowInfo p2) {}
	public int getCount() { return 0; }
	public String getMessage() { return null; }
	public int getReturnValue() { return 0; }
	public List<DisplayInfo> getSources() { return null; }
	protected SchedulerResultSet() {}
}
