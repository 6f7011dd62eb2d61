// Stand-in for the management console's listener for plug-in changes (see PluginChangeEvent).
package com.ralnoro.console.plugins;

public interface PluginChangeListener
{
	void pluginChange(PluginChangeEvent event);
}
