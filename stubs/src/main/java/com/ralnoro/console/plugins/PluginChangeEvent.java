package com.ralnoro.console.plugins;

import java.util.List;

public class PluginChangeEvent
{
	public PluginChangeEvent(Object p0, int p1, NodeInterface p2, List p3) {}
	protected PluginChangeEvent() {}
}
