// Stand-in for the client of the scheduling server type a1661499-5d7d-4fcc-8fc3-c6509853e116: the
// in-process scheduler plus the server's time zone orientation (metadata property "timezone").
package com.ralnoro.scheduler.api.servers.lsf;

import com.ralnoro.metadata.remote.MdObject;
import com.ralnoro.scheduler.api.servers.SchedulerIMPL;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerServerInfo;

public class LSFScheduler extends SchedulerIMPL
{
	public LSFScheduler(MdObject server)
	{
		super(server);
	}

	/** An unconnected client of the server the info names; it shares that server's state. */
	public LSFScheduler(SchedulerServerInfo info) throws SchedulerException
	{
		super(server(info));
		setSchServerInfo(info);
	}

	private static MdObject server(SchedulerServerInfo info) throws SchedulerException
	{
		MdObject o = findServer(info);
		if (o == null)
			throw new SchedulerException("Unknown scheduling server: " + info.getName());
		return (o);
	}

	/** "client" or "server": whose time zone the server's time events use. */
	public String getTimeZoneOrientation() throws SchedulerException
	{
		String tz = ((MdObject)getServerComponent()).getProperty("timezone");
		return (tz != null ? tz : "server");
	}
}
