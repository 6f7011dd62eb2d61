package com.ralnoro.scheduler.pfd;

import java.awt.event.ActionListener;

public interface FlowEventActionListener extends ActionListener
{
	int getReturnValue();
}
