package com.ralnoro.console.plugins;


public abstract class AbstractNode implements NodeInterface
{
	public NodeInterface getChildAt(int p0) { return null; }
	public int getChildCount() { return 0; }
	public NodeInterface getParent() { return null; }
	public void refresh() { }
}
