package com.ralnoro.scheduler.schmgr;

import com.ralnoro.scheduler.server.ServerFlowInfo;
import java.awt.event.ActionEvent;

public class ScheduleFlowAction
{
	public ScheduleFlowAction(ServerFlowInfo p0, ScheduleManager p1, FlowNode p2) {}
	public void actionPerformed(ActionEvent p0) { }
	protected ScheduleFlowAction() {}
}
