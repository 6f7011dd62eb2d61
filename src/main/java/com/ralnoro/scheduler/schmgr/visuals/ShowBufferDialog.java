/*
 * Shows a text buffer in a modal dialog inside a scrollable text area, or a localized no-output
 * message when the buffer is null or empty.
 */
package com.ralnoro.scheduler.schmgr.visuals;

import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.schmgr.ScheduleManager;
import com.ralnoro.scheduler.visuals.swing.StandardDialog;
import com.ralnoro.scheduler.visuals.swing.StandardPanel;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ShowBufferDialog extends StandardDialog {

	private static final long serialVersionUID = 1L;
	/**
	 * Strings are looked up in the bundle tied to SchedulerConsolePanel, so the no-output message
	 * key must be defined there.
	 */
	private static final PluginResourceBundle m_bundle = new PluginResourceBundle(SchedulerConsolePanel.class);

    public ShowBufferDialog(ScheduleManager plugin, StringBuffer buffer, String title) {
        super(plugin.getMainFrame(), title, true);
        // Only the OK button is left, since the dialog just displays text.
        setCancelButtonVisible(false);
        StandardPanel panel = new StandardPanel();
        if(buffer != null && buffer.length() > 0)
                panel.add(new JScrollPane(new JTextArea(buffer.toString())));
        else
                panel.add(new JScrollPane(new JTextArea(m_bundle.getString("ShowBufferDialog.NoOutput.Message.txt"))));

        setMainPanel(panel);
        setHelpProduct("scheduler");
        setHelpButtonVisible(false);
    }   
}
