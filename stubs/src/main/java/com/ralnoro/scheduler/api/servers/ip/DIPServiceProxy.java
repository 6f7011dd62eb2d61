package com.ralnoro.scheduler.api.servers.ip;

import com.ralnoro.services.session.SessionContextInterface;

public class DIPServiceProxy
{
	public static void clearAppContext(String p0, SessionContextInterface p1) { }
}
