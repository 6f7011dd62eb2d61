// Stand-in for the console's multi-line text field of property tabs; long lines wrap at words.
package com.ralnoro.workspace;

import javax.swing.JTextArea;

public class WATextArea extends JTextArea
{
	private static final long serialVersionUID = 1L;

	public WATextArea(String text)
	{
		super(text, 4, 30);
		setLineWrap(true);
		setWrapStyleWord(true);
	}
}
