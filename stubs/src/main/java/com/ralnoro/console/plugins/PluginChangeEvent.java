// Stand-in for the management console's plug-in event: a plug-in reports a change (such as a
// deletion) of one of its nodes, with the pairs of old and new objects it affected.
package com.ralnoro.console.plugins;

import java.util.EventObject;
import java.util.List;

public class PluginChangeEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	private final int m_nType;
	private final transient NodeInterface m_node;

	public PluginChangeEvent(Object source, int type, NodeInterface node, List pairs)
	{
		super(source);
		m_nType = type;
		m_node = node;
	}

	public int getEventType()
	{
		return (m_nType);
	}

	public NodeInterface getNode()
	{
		return (m_node);
	}
}
