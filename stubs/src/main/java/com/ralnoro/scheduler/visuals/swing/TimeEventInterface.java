package com.ralnoro.scheduler.visuals.swing;


public interface TimeEventInterface
{
	int getReturnValue();
	void makeVisible();
}
