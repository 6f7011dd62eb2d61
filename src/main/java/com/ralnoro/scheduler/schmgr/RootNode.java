package com.ralnoro.scheduler.schmgr;

import com.ralnoro.console.plugins.AbstractNode;

public class RootNode extends AbstractNode
{
	public RootNode(ScheduleManager p0, String p1) {}
	protected RootNode() {}
}
