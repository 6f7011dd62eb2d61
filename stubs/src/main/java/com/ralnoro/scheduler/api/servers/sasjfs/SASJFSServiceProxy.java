package com.ralnoro.scheduler.api.servers.sasjfs;

import com.ralnoro.services.session.SessionContextInterface;

public class SASJFSServiceProxy
{
	public static void clearAppContext(String p0, SessionContextInterface p1) { }
}
