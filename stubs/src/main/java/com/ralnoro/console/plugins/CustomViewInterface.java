// Stand-in for the management console's custom view: the component a node shows in the console's
// right pane, with the actions of the toolbar above it.
package com.ralnoro.console.plugins;

import java.awt.Component;
import java.util.List;

public interface CustomViewInterface
{
	Component getComponent();

	/** Actions shown in a toolbar above the component; null entries are separators. */
	List getToolBarActions();

	/** Called for each change the plug-in reports while the view is shown. */
	void pluginChange(PluginChangeEvent event);
}
