// Stand-in for the metadata server's utility class: string replacement and batch server properties.
package com.ralnoro.scheduler.api.oma;

import com.ralnoro.metadata.remote.MdObject;
import com.ralnoro.metadata.remote.MdRepository;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.scheduler.model.BatchServerInfo;

public class MetaUtilities
{
	/** Every occurrence of from replaced by to. */
	public static String replaceString(String text, String from, String to)
	{
		return (text != null ? text.replace(from, to) : null);
	}

	/** Copies id, type, subtype, os, command and application server of a BatchServer object. */
	public static void setBatchServerProperties(BatchServerInfo info, ServerComponent component)
	{
		MdObject o = MdRepository.getRepository().getObject(component.getId());
		if (o == null)
			return;
		info.setId(o.getId());
		info.setType(toInt(o.getProperty("type")));
		info.setSubType(toInt(o.getProperty("subtype")));
		info.setOperatingSystem(toInt(o.getProperty("os")));
		info.setCommand(o.getProperty("command"));
		info.setAppServer(o.getProperty("appServer"));
	}

	/** The number, or 0 when there is none or it is not one. */
	private static int toInt(String value)
	{
		try
		{
			return (value != null ? Integer.parseInt(value.trim()) : 0);
		}
		catch (NumberFormatException e)
		{
			return (0);
		}
	}
}
