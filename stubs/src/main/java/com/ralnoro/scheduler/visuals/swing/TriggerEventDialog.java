package com.ralnoro.scheduler.visuals.swing;

import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import java.awt.Frame;

public class TriggerEventDialog extends StandardDialog
{
	public TriggerEventDialog(Frame p0, FlowInfo p1, String p2, PromptCallbackInterface p3) {}
	public void setTimeEventDialog(TimeEventInterface p0) { }
	protected TriggerEventDialog() {}
}
