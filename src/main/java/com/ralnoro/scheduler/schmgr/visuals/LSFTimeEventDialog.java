package com.ralnoro.scheduler.schmgr.visuals;

import com.ralnoro.scheduler.schmgr.ScheduleManager;

import com.ralnoro.scheduler.api.servers.lsf.LSFScheduler;
import com.ralnoro.scheduler.model.TimeEventInfo;
import com.ralnoro.scheduler.visuals.swing.StandardDialog;
import com.ralnoro.scheduler.visuals.swing.TimeEventInterface;

public class LSFTimeEventDialog extends StandardDialog implements TimeEventInterface
{
	public LSFTimeEventDialog(ScheduleManager p0, String p1, LSFScheduler p2, TimeEventInfo p3) {}
	protected LSFTimeEventDialog() {}
}
