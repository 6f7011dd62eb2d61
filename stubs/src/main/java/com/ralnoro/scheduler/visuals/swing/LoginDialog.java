// Stand-in for the scheduler dialog library's LoginDialog: asks for a user name and a password.
package com.ralnoro.scheduler.visuals.swing;

import com.ralnoro.net.crypto.SealedString;

import java.awt.Frame;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginDialog extends StandardDialog
{
	private JTextField m_txtUser = new JTextField(20);
	private JPasswordField m_txtPassword = new JPasswordField(20);

	public LoginDialog(Frame frame, String title)
	{
		super(frame, title, true);
		StandardPanel panel = new StandardPanel();
		panel.addRow("User:", m_txtUser, null);
		panel.addRow("Password:", m_txtPassword, null);
		setMainPanel(panel);
		setHelpButtonVisible(false);
	}

	public String getUserName()
	{
		return (m_txtUser.getText());
	}

	public void setUserName(String user)
	{
		m_txtUser.setText(user);
	}

	/** The password entered, or null when none was entered. */
	public SealedString getPasswordSealedString()
	{
		char[] password = m_txtPassword.getPassword();
		return (password.length > 0 ? new SealedString(new String(password)) : null);
	}

	public void setPasswordSealedString(SealedString password)
	{
		char[] chars = password != null ? password.getCharacters() : null;
		m_txtPassword.setText(chars != null ? new String(chars) : "");
	}
}
