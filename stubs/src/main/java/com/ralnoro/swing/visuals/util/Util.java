// Stand-in for the console's Swing label helpers. A label marks its mnemonic with '&' before the
// letter ("&Refresh"); "&&" stands for a plain '&'.
package com.ralnoro.swing.visuals.util;

import java.awt.event.KeyEvent;

public class Util
{
	/** The key code of the marked letter, or 0 when the label has none. */
	public static int getDisplayedMnemonic(String label)
	{
		int i = markIndex(label);
		if (i < 0)
			return (0);
		return (KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(label.charAt(i + 1))));
	}

	/** The label as shown: without the mnemonic mark. */
	public static String getLabelWithoutMnemonic(String label)
	{
		if (label == null)
			return (null);
		int i = markIndex(label);
		String text = (i < 0) ? label : label.substring(0, i) + label.substring(i + 1);
		return (text.replace("&&", "&"));
	}

	private static int markIndex(String label)
	{
		if (label == null)
			return (-1);
		for (int i = 0; i < label.length() - 1; i++)
		{
			if (label.charAt(i) == '&')
			{
				if (label.charAt(i + 1) != '&')
					return (i);
				i++;
			}
		}
		return (-1);
	}
}
