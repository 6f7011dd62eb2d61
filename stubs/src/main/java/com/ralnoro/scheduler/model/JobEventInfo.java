package com.ralnoro.scheduler.model;


public class JobEventInfo
{
	public static String genName(JobInfo p0) { return null; }
}
