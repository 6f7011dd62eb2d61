// Stand-in for the scheduler client library's GeneralUtilities.
package com.ralnoro.scheduler.model;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class GeneralUtilities
{
	public static Document parseXML(String text) throws SchedulerException
	{
		try
		{
			return (DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(text))));
		}
		catch (Exception e)
		{
			SchedulerException se = new SchedulerException(e.getLocalizedMessage());
			se.initCause(e);
			throw (se);
		}
	}
}
