package com.ralnoro.scheduler.visuals.swing;

import java.awt.Frame;

public class MessageUtil
{
	public static int displayMessage(Frame p0, String p1, String p2, int p3) { return 0; }
	public static int displayMessage(Frame p0, String p1, String p2, int p3, int p4) { return 0; }
	public static int displayScrollableMessage(Frame p0, String p1, String p2, int p3, int p4) { return 0; }
	public static String messageString(String p0, Object... p1) { return null; }
}
