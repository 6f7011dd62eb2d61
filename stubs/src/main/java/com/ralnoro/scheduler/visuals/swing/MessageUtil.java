// Stand-in for the scheduler dialog library's MessageUtil: message and confirm boxes through JOptionPane.
package com.ralnoro.scheduler.visuals.swing;

import java.awt.Dimension;
import java.awt.Frame;
import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MessageUtil
{
	/** Shows the message with an OK button; messageType is a JOptionPane message type (0 error, 1 information, 2 warning). */
	public static int displayMessage(Frame frame, String message, String title, int messageType)
	{
		return (displayMessage(frame, message, title, messageType, -1));
	}

	/** optionType -1 shows a plain message and returns OK_OPTION; any other JOptionPane option type asks and returns the choice. */
	public static int displayMessage(Frame frame, String message, String title, int messageType, int optionType)
	{
		return (show(frame, message, title, messageType, optionType));
	}

	/** As displayMessage, with the message in a scrollable text area. */
	public static int displayScrollableMessage(Frame frame, String message, String title, int messageType, int optionType)
	{
		JTextArea text = new JTextArea(message);
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		JScrollPane scroll = new JScrollPane(text);
		scroll.setPreferredSize(new Dimension(450, 200));
		return (show(frame, scroll, title, messageType, optionType));
	}

	public static String messageString(String pattern, Object... args)
	{
		return (MessageFormat.format(pattern, args));
	}

	private static int show(Frame frame, Object message, String title, int messageType, int optionType)
	{
		if (optionType == -1)
		{
			JOptionPane.showMessageDialog(frame, message, title, messageType);
			return (JOptionPane.OK_OPTION);
		}
		return (JOptionPane.showConfirmDialog(frame, message, title, optionType, messageType));
	}
}
