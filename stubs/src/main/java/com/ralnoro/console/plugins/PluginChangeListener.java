package com.ralnoro.console.plugins;


public interface PluginChangeListener
{
	void pluginChange(PluginChangeEvent p0);
}
