package com.ralnoro.plugins;


public class PluginResourceBundle
{
	public PluginResourceBundle(Class<?> p0) {}
	public String getString(String p0) { return null; }
	public String messageString(String p0, Object... p1) { return null; }
	protected PluginResourceBundle() {}
}
