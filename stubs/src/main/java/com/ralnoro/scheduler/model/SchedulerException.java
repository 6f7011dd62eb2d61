// Stand-in for the scheduler client library's SchedulerException.
package com.ralnoro.scheduler.model;

public class SchedulerException extends Exception
{
	public SchedulerException(String message)
	{
		super(message);
	}
}
