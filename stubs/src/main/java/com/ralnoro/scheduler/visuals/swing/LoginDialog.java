package com.ralnoro.scheduler.visuals.swing;

import com.ralnoro.net.crypto.SealedString;
import java.awt.Frame;

public class LoginDialog extends StandardDialog
{
	public LoginDialog(Frame p0, String p1) {}
	public SealedString getPasswordSealedString() { return null; }
	public String getUserName() { return null; }
	public void setPasswordSealedString(SealedString p0) { }
	public void setUserName(String p0) { }
	protected LoginDialog() {}
}
