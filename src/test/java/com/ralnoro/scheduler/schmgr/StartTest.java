package com.ralnoro.scheduler.schmgr;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.ralnoro.console.plugins.NodeInterface;

public class StartTest extends ConsoleTestBase
{
	/** The console shows the plug-in's node with the seed's flows and their jobs. */
	@Test
	public void consoleShowsFlowsAndTheirJobs()
	{
		NodeInterface flow = child(root(), "Nightly Load");
		assertNotNull(flow);
		assertNotNull(child(flow, "Extract Orders"));
		assertNotNull(child(child(root(), "Weekly Cleanup"), "Archive Logs"));
	}
}
