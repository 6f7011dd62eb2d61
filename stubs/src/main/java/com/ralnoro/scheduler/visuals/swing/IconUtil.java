package com.ralnoro.scheduler.visuals.swing;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconUtil
{
	public static final String NODE_Schmgr = "NODE_Schmgr";
	public static Icon getIcon(String p0) { return null; }
	public static ImageIcon getImageIcon(String p0) { return null; }
}
