// Stand-in for the management console's base class of a navigation plug-in: the console it runs
// in, its name, description, icon and category, its root node in the console's tree, and the
// listeners for its changes.
package com.ralnoro.console.plugins;

import com.ralnoro.console.ConsoleInterface;
import java.util.Vector;
import javax.swing.ImageIcon;

public abstract class AbstractNavigationPlugin
{
	protected ConsoleInterface m_console;
	protected Vector m_pluginListenerList = new Vector();
	private String m_name;
	private String m_description;
	private ImageIcon m_icon;
	private NodeInterface m_rootNode;

	public AbstractNavigationPlugin(ConsoleInterface console)
	{
		m_console = console;
	}

	public String getName()
	{
		return (m_name);
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public String getDescription()
	{
		return (m_description);
	}

	public void setDescription(String description)
	{
		m_description = description;
	}

	/** The console files plug-ins by category; this stand-in shows only one plug-in. */
	public void _setCategoryID(String id)
	{
	}

	public ImageIcon getIcon()
	{
		return (m_icon);
	}

	public void setIcon(ImageIcon icon)
	{
		m_icon = icon;
	}

	public NodeInterface getRootNode()
	{
		return (m_rootNode);
	}

	public void setRootNode(NodeInterface node)
	{
		m_rootNode = node;
	}

	public synchronized void addPluginChangeListener(PluginChangeListener listener)
	{
		if (!m_pluginListenerList.contains(listener))
			m_pluginListenerList.addElement(listener);
	}

	/** Called by the console when it unloads the plug-in. */
	public void dispose()
	{
		synchronized (this)
		{
			m_pluginListenerList.clear();
		}
		m_rootNode = null;
	}
}
