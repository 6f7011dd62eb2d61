// Stand-in for the scheduler dialog library's FileEventDialog: edits a FileEventInfo (file path and condition) and
// writes the entries into it on OK.
package com.ralnoro.scheduler.visuals.swing;

import com.ralnoro.scheduler.model.FileEventInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SchedulerException;

import java.awt.Frame;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class FileEventDialog extends StandardDialog
{
	private FileEventInfo m_info;
	private JTextField m_txtFile = new JTextField(30);
	private JComboBox<String> m_cbCondition = new JComboBox<String>(new String[] {FileEventInfo.EXISTS, FileEventInfo.NOT_EXISTS});

	/** The callback is not needed: the file is typed, since no server to browse is known here. */
	public FileEventDialog(Frame frame, String title, FileEventInfo info, PromptCallbackInterface callback) throws SchedulerException
	{
		super(frame, title == null || title.length() == 0 ? "File Event" : title, true);
		m_info = info;
		m_txtFile.setText(info.getFile() != null ? info.getFile() : "");
		m_cbCondition.setSelectedItem(info.getCondition() != null ? info.getCondition() : FileEventInfo.EXISTS);
		StandardPanel panel = new StandardPanel();
		panel.addRow("File:", m_txtFile, null);
		panel.addRow("Condition:", m_cbCondition, null);
		setMainPanel(panel);
	}

	protected boolean onOK()
	{
		String file = m_txtFile.getText().trim();
		if (file.length() == 0)
		{
			showError("Enter the file.");
			return (false);
		}
		m_info.setFile(file);
		m_info.setCondition((String)m_cbCondition.getSelectedItem());
		return (super.onOK());
	}
}
