// Stand-in for the console's About information of a plug-in, shown by Help > About.
package com.ralnoro.workspace.plugins;

public interface AboutInterface
{
	String getName();

	String getVersion();
}
