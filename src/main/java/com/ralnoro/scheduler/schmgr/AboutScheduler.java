/*
 * Supplies the plugin's name and version for the workspace's about display, reading both by key
 * from the scheduler's message bundle and joining them as "name (version)" in toString.
 */
package com.ralnoro.scheduler.schmgr;

import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.workspace.plugins.AboutInterface;

//--------------------------------------------------------------------------------------
// About information of the plugin: name and version from the plugin's messages.
//--------------------------------------------------------------------------------------
public class AboutScheduler implements AboutInterface
{
	private final static PluginResourceBundle m_bundle = new PluginResourceBundle(ScheduleManager.class);

	public AboutScheduler()
	{
	}

	public String getName()
	{
		return (m_bundle.getString("AboutScheduler.Name.txt"));
	}

	public String getVersion()
	{
		return (m_bundle.getString("AboutScheduler.Version.txt"));
	}

	public String toString()
	{
		// A name N and a version V give "N (V)", with one space before the parenthesis.
		return (getName() + " (" + getVersion() + ")");
	}
}
