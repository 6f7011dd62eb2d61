package com.ralnoro.workspace;

import javax.swing.JPanel;

public class WAPropertyTab extends JPanel
{

}
