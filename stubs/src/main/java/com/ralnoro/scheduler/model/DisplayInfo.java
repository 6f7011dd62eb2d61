// Stand-in for the scheduler client library's DisplayInfo: what the plug-in shows of a job or flow.
package com.ralnoro.scheduler.model;

public interface DisplayInfo
{
	String getId();
	String getName();
}
