package com.ralnoro.workspace.plugins;

/**
 * Stand-in for the console's About information of a plug-in, shown by Help > About.
 */
public interface AboutInterface
{
	String getName();

	String getVersion();
}
