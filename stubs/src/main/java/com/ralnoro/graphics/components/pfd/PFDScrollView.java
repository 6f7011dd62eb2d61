package com.ralnoro.graphics.components.pfd;

import java.awt.Component;
import javax.swing.JScrollPane;

public class PFDScrollView extends JScrollPane
{
	public PFDScrollView(Component p0) {}
	protected PFDScrollView() {}
}
