// Stand-in for the management console's base tree node: name, icon, parent and children, context
// actions and an optional custom view. Children are built lazily by buildChildren() on first
// access; refresh() drops them and tells the console's tree to read the node again.
package com.ralnoro.console.plugins;

import com.ralnoro.workspace.Workspace;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.Action;
import javax.swing.Icon;

public abstract class AbstractNode implements NodeInterface
{
	private String m_name;
	private Icon m_icon;
	private AbstractNode m_parent;
	private final List<AbstractNode> m_children = new ArrayList<AbstractNode>();
	private boolean m_bChildrenBuilt;
	private CustomViewInterface m_customView;

	protected AbstractNode()
	{
		this(null, null);
	}

	protected AbstractNode(String name, Icon icon)
	{
		m_name = name;
		m_icon = icon;
	}

	public String getName()
	{
		return (m_name);
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public Icon getIcon()
	{
		return (m_icon);
	}

	public void setIcon(Icon icon)
	{
		m_icon = icon;
	}

	public NodeInterface getParent()
	{
		return (m_parent);
	}

	public int getChildCount()
	{
		ensureChildren();
		return (m_children.size());
	}

	public NodeInterface getChildAt(int index)
	{
		ensureChildren();
		return (m_children.get(index));
	}

	public int getIndex(NodeInterface child)
	{
		ensureChildren();
		return (m_children.indexOf(child));
	}

	/** Appends a child and makes this node its parent. */
	public void add(AbstractNode child)
	{
		child.m_parent = this;
		m_children.add(child);
	}

	public void remove(AbstractNode child)
	{
		if (m_children.remove(child))
			child.m_parent = null;
	}

	public void removeAllChildren()
	{
		for (AbstractNode child : m_children)
			child.m_parent = null;
		m_children.clear();
	}

	/**
	 * Builds the children with add(..); called on the first access after construction or after
	 * invalidateChildren(). The base node has none.
	 */
	protected void buildChildren()
	{
	}

	/** Drops the children so that the next access builds them again. */
	protected synchronized void invalidateChildren()
	{
		removeAllChildren();
		m_bChildrenBuilt = false;
	}

	private synchronized void ensureChildren()
	{
		if (!m_bChildrenBuilt)
		{
			m_bChildrenBuilt = true;
			buildChildren();
		}
	}

	/**
	 * Rebuilds the children and tells the console's tree. Subclasses that keep more state may
	 * override this and call super.refresh().
	 */
	public void refresh()
	{
		invalidateChildren();
		fireStructureChanged();
	}

	/** Tells the console's tree that this node and the ones below it changed. */
	protected void fireStructureChanged()
	{
		Workspace ws = Workspace.getWorkspace();
		if (ws != null)
			ws.nodeStructureChanged(this);
	}

	/** The context-menu actions; none by default. A null entry is a separator. */
	public List<Action> getActions()
	{
		return (Collections.<Action>emptyList());
	}

	public CustomViewInterface getCustomView()
	{
		return (m_customView);
	}

	/** Sets the view for the right pane (null removes it); the console shows it if selected. */
	public void setCustomView(CustomViewInterface view)
	{
		m_customView = view;
		Workspace ws = Workspace.getWorkspace();
		if (ws != null)
			ws.customViewChanged(this, view);
	}

	public String toString()
	{
		return (m_name);
	}
}
