package com.ralnoro.workspace;

import javax.swing.JTextArea;

public class WATextArea extends JTextArea
{

}
