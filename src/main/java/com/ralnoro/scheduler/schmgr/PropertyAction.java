package com.ralnoro.scheduler.schmgr;

import java.awt.event.ActionEvent;

public class PropertyAction
{
	public PropertyAction(FlowNode p0, ScheduleManager p1, boolean p2) {}
	public void actionPerformed(ActionEvent p0) { }
	public boolean isDirty() { return false; }
	protected PropertyAction() {}
}
