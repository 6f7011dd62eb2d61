package com.ralnoro.console.utils;

import java.awt.Window;

public class WindowUtil
{
	public static void center(Window p0) { }
}
