// Stand-in for the scheduler dialog library's TimeEventInterface: a dialog that edits a time event (TimeEventDialog,
// the plug-in's LSFTimeEventDialog).
package com.ralnoro.scheduler.visuals.swing;

import com.ralnoro.scheduler.model.TimeEventInfo;

public interface TimeEventInterface
{
	/** 1 after OK, 2 after Cancel. */
	int getReturnValue();
	void makeVisible();
	/** The time event the dialog edits; after OK it holds what the user entered. */
	TimeEventInfo getTimeEventInfo();
}
