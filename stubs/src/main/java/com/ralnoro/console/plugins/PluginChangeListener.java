package com.ralnoro.console.plugins;

/**
 * Stand-in for the management console's listener for plug-in changes (see PluginChangeEvent).
 */
public interface PluginChangeListener
{
	void pluginChange(PluginChangeEvent event);
}
