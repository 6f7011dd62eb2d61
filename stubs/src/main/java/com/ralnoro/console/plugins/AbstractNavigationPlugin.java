package com.ralnoro.console.plugins;

import com.ralnoro.console.ConsoleInterface;
import java.util.Vector;
import javax.swing.ImageIcon;

public abstract class AbstractNavigationPlugin
{
	public AbstractNavigationPlugin(ConsoleInterface p0) {}
	protected ConsoleInterface m_console;
	protected Vector m_pluginListenerList;
	public void _setCategoryID(String p0) { }
	public void dispose() { }
	public String getName() { return null; }
	public NodeInterface getRootNode() { return null; }
	public void setDescription(String p0) { }
	public void setIcon(ImageIcon p0) { }
	public void setName(String p0) { }
	public void setRootNode(NodeInterface p0) { }
	protected AbstractNavigationPlugin() {}
}
