package com.ralnoro.scheduler.schmgr;

import com.ralnoro.console.plugins.AbstractNode;
import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.scheduler.server.ServerFlowInfo;

public class FlowNode extends AbstractNode
{
	public ServerFlowInfo getFlowInfo() { return null; }
	public void refreshUI() { }
	public void setCustomView(CustomViewInterface p0) { }
}
