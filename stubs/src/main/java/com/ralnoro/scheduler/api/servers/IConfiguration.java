// Stand-in for the scheduling server's configuration interface: its message queues.
package com.ralnoro.scheduler.api.servers;

import java.util.List;

public interface IConfiguration
{
	/** Names of the server's message queues (empty when it has none). */
	List<String> getMessageQueues(String serverId);
	/** The messages of a queue, oldest first. */
	List<Object> browseMessageQueue(String serverId, String queueName);
}
