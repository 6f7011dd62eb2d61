package com.ralnoro.scheduler.visuals.swing;

import com.ralnoro.scheduler.model.TimeEventInfo;
import java.awt.Frame;

public class TimeEventDialog extends StandardDialog implements TimeEventInterface
{
	public TimeEventDialog(Frame p0, String p1, TimeEventInfo p2, boolean p3) {}
	public TimeEventDialog(Frame p0, String p1, TimeEventInfo p2, boolean p3, boolean p4) {}
	protected TimeEventDialog() {}
}
