// Stand-in for the management console's navigation-tree node: what the console's tree reads from
// a plug-in's node.
package com.ralnoro.console.plugins;

import java.util.List;
import javax.swing.Action;
import javax.swing.Icon;

public interface NodeInterface
{
	String getName();

	Icon getIcon();

	NodeInterface getParent();

	int getChildCount();

	NodeInterface getChildAt(int index);

	/** The actions of the node's context menu; a null entry is a separator. */
	List<Action> getActions();

	/** The view shown in the console's right pane when the node is selected, or null. */
	CustomViewInterface getCustomView();
}
