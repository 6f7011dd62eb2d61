package com.ralnoro.scheduler.model;


public class SchedulerException extends Exception
{
	public SchedulerException(String p0) {}
	protected SchedulerException() {}
}
