package com.ralnoro.scheduler.api.oma;

import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.scheduler.model.BatchServerInfo;

public class MetaUtilities
{
	public static String replaceString(String p0, String p1, String p2) { return null; }
	public static void setBatchServerProperties(BatchServerInfo p0, ServerComponent p1) { }
}
