// Stand-in for the scheduler dialog library's IconUtil: the art is missing, so every name gives a blank 16x16 icon
// that carries the name as its description.
package com.ralnoro.scheduler.visuals.swing;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconUtil
{
	public static final String NODE_Schmgr = "GIF_16/Schmgr.gif";

	public static Icon getIcon(String name)
	{
		return (getImageIcon(name));
	}

	public static ImageIcon getImageIcon(String name)
	{
		return (new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), name));
	}
}
