// Stand-in for the scheduler dialog library's JobPropertiesPanel: shows a job's name and lets the user edit its
// command line, which is written back into the job on OK.
package com.ralnoro.scheduler.visuals.swing;

import com.ralnoro.scheduler.model.JobInfo;

import javax.swing.JTextField;

public class JobPropertiesPanel extends StandardPanel
{
	private JobInfo m_job;
	private JTextField m_txtCommandLine = new JTextField(40);

	public JobPropertiesPanel(JobInfo job)
	{
		m_job = job;
		JTextField name = new JTextField(job.getName(), 40);
		name.setEditable(false);
		m_txtCommandLine.setText(job.getCommandLine() != null ? job.getCommandLine() : "");
		addRow("Name:", name, null);
		addRow("Command line:", m_txtCommandLine, null);
	}

	public boolean onParentOK()
	{
		if (!validateData())
			return (false);
		String commandLine = m_txtCommandLine.getText().trim();
		m_job.setCommandLine(commandLine.length() > 0 ? commandLine : null);
		return (true);
	}
}
