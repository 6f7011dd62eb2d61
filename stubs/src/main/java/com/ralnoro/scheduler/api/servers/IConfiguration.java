package com.ralnoro.scheduler.api.servers;

import java.util.List;

public interface IConfiguration
{
	List<Object> browseMessageQueue(String p0, String p1);
	List<String> getMessageQueues(String p0);
}
