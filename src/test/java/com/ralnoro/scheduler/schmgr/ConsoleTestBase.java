package com.ralnoro.scheduler.schmgr;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;

import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.workspace.Workspace;

/**
 * Starts the console with the plug-in once per test run, as Workspace.main does, and finds nodes
 * and menu actions the way a user sees them.
 */
public abstract class ConsoleTestBase
{
	protected static Workspace ms_workspace;
	protected static ScheduleManager ms_plugin;

	@BeforeClass
	public static void startConsole() throws Exception
	{
		if (ms_workspace == null)
		{
			SwingUtilities.invokeAndWait(() -> ms_workspace = Workspace.createWorkspace());
			ms_plugin = ms_workspace.getPlugin();
		}
	}

	protected static RootNode root()
	{
		return ((RootNode)ms_plugin.getRootNode());
	}

	/** The child of the node with that name, or null. */
	protected static NodeInterface child(NodeInterface node, String name)
	{
		for (int i = 0; i < node.getChildCount(); i++)
			if (name.equals(node.getChildAt(i).getName()))
				return (node.getChildAt(i));
		return (null);
	}

	/** Runs the node's menu action whose label starts with the text. */
	protected static void run(NodeInterface node, String label)
	{
		for (Action a : node.getActions())
			if (a != null && String.valueOf(a.getValue(Action.NAME)).replace("&", "").startsWith(label))
			{
				a.actionPerformed(new ActionEvent(node, ActionEvent.ACTION_PERFORMED, null));
				return;
			}
		throw new IllegalStateException("no action " + label + " on " + node.getName());
	}
}
