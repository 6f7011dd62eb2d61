package com.ralnoro.scheduler.schmgr;

import com.ralnoro.workspace.plugins.AboutInterface;

public class AboutScheduler implements AboutInterface
{
	public AboutScheduler() {}
}
