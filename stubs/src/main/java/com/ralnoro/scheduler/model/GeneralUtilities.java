package com.ralnoro.scheduler.model;

import org.w3c.dom.Document;

public class GeneralUtilities
{
	public static Document parseXML(String p0) throws SchedulerException { return null; }
}
