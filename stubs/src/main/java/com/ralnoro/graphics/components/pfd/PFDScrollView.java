// Stand-in for the diagram library's PFDScrollView: a scroll pane around a diagram view.
package com.ralnoro.graphics.components.pfd;

import java.awt.Component;
import javax.swing.JScrollPane;

public class PFDScrollView extends JScrollPane
{
	public PFDScrollView(Component view)
	{
		super(view);
	}
}
