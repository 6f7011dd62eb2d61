package com.ralnoro.scheduler.schmgr;

import com.ralnoro.scheduler.server.ServerFlowInfo;
import java.awt.event.ActionEvent;

public class DeleteFlowAction
{
	public DeleteFlowAction(ServerFlowInfo p0, ScheduleManager p1, FlowNode p2) {}
	public void actionPerformed(ActionEvent p0) { }
	protected DeleteFlowAction() {}
}
