// Stand-in for the console's text field of property tabs.
package com.ralnoro.workspace;

import javax.swing.JTextField;

public class WATextField extends JTextField
{
	private static final long serialVersionUID = 1L;

	public WATextField(String text)
	{
		super(text, 30);
	}
}
