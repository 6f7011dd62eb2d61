// Stand-in for the management console's window helpers.
package com.ralnoro.console.utils;

import java.awt.Window;

public class WindowUtil
{
	/** Centres the window over its owner, or on the screen when it has none. */
	public static void center(Window window)
	{
		window.setLocationRelativeTo(window.getOwner());
	}
}
