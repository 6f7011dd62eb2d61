package com.ralnoro.swing.visuals.util;


public class Util
{
	public static int getDisplayedMnemonic(String p0) { return 0; }
	public static String getLabelWithoutMnemonic(String p0) { return null; }
}
