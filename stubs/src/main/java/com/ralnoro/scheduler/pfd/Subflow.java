package com.ralnoro.scheduler.pfd;

import com.ralnoro.scheduler.model.JobInfo;

public class Subflow
{
	public JobInfo getInfo() { return null; }
}
