package com.ralnoro.workspace;

import javax.swing.JTextField;

public class WATextField extends JTextField
{

}
