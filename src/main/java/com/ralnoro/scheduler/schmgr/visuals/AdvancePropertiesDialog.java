package com.ralnoro.scheduler.schmgr.visuals;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.schmgr.ScheduleManager;
import com.ralnoro.scheduler.server.ServerJobInfo;
import com.ralnoro.scheduler.visuals.swing.StandardDialog;
import com.ralnoro.scheduler.visuals.swing.StandardPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * The properties a job has in a flow on a scheduling server: its name there, priority and
 * command line, with its batch server and source file for information, and its JCL when it has
 * one. OK checks the entries against the scheduling server and writes them into the JobInfo.
 */
public class AdvancePropertiesDialog extends StandardDialog
{
	private static final long serialVersionUID = 1L;

	private static final PluginResourceBundle m_bundle = new PluginResourceBundle(AdvancePropertiesDialog.class);

	private ScheduleManager m_schmgr;
	private SchedulerServerInfo m_scheduler;
	private JobInfo m_job;
	private boolean m_editable;
	private String m_jclFile;

	private JTextField m_name = new JTextField(30);
	private JSpinner m_priority;
	private JTextArea m_cmdline = new JTextArea(4, 40);

	public AdvancePropertiesDialog(ScheduleManager plugin, String title, SchedulerServerInfo scheduler, String userid, boolean editable, String flowName, JobInfo job, String cmdline)
	{
		super(plugin.getMainFrame(), title, true);
		m_schmgr = plugin;
		m_scheduler = scheduler;
		m_job = job;
		m_editable = editable;

		StandardPanel panel = new StandardPanel();
		m_name.setText(job.getName());
		m_name.setEditable(editable);
		panel.addRow(m_bundle.getString("AdvancePropertiesDialog.Name.txt"), m_name, null);
		panel.addRow(m_bundle.getString("AdvancePropertiesDialog.Flow.txt"), new JLabel(flowName), null);
		panel.addRow(m_bundle.getString("AdvancePropertiesDialog.User.txt"), new JLabel(userid != null ? userid : ""), null);
		panel.addRow(m_bundle.getString("AdvancePropertiesDialog.BatchServer.txt"),
			new JLabel(job.getBatchServer() != null ? job.getBatchServer().getName() : m_bundle.getString("AdvancePropertiesDialog.None.txt")), null);
		panel.addRow(m_bundle.getString("AdvancePropertiesDialog.SourceFile.txt"), new JLabel(describeSourceFile()), null);

		// A scheduler without priorities reports a maximum of 0, and then no priority is shown.
		int max = plugin.getMaxJobPriority(scheduler);
		if (max > 0)
		{
			m_priority = new JSpinner(new SpinnerNumberModel(Math.min(Math.max(job.getPriority(), 0), max), 0, max, 1));
			m_priority.setEnabled(editable);
			panel.addRow(m_bundle.getString("AdvancePropertiesDialog.Priority.txt"), m_priority, null);
		}

		m_cmdline.setText(cmdline != null ? cmdline : "");
		m_cmdline.setLineWrap(true);
		m_cmdline.setEditable(editable);
		JButton reset = AddItemByFolderPanel.createButton("AdvancePropertiesDialog.DefaultCmdline.txt", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String derived = m_schmgr.getJobCommandline(m_job);
				if (derived != null)
					m_cmdline.setText(derived);
			}
		});
		reset.setEnabled(editable && job.isCommandLineDerived());
		panel.addRow(m_bundle.getString("AdvancePropertiesDialog.Cmdline.txt"), new JScrollPane(m_cmdline), reset);

		// The job's JCL, or its source file where the batch server runs no JCL.
		m_jclFile = job.isSubflow() ? null : plugin.getJCLFile(new ServerJobInfo(job, plugin.getServerUtilities()));
		if (m_jclFile != null)
		{
			JButton jcl = AddItemByFolderPanel.createButton("AdvancePropertiesDialog.EditJCL.txt", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					editJCL();
				}
			});
			panel.addRow(m_bundle.getString("AdvancePropertiesDialog.JCL.txt"), new JLabel(m_jclFile), jcl);
		}

		setMainPanel(panel);
		setHelpProduct("scheduler");
		setHelpTopic("window_job_properties");
	}

	/** The source file and its deployment directory, and whether the file is missing. */
	private String describeSourceFile()
	{
		if (!m_schmgr.isJobSourceFile(m_job))
			return (m_bundle.getString("AdvancePropertiesDialog.None.txt"));
		String text = (m_job.getDirectory() != null)
			? m_bundle.messageString("AdvancePropertiesDialog.SourceIn.fmt", m_job.getSourceFile(), m_job.getDirectory())
			: m_job.getSourceFile();
		if (!m_schmgr.isValidJobSourceFile(m_job))
			text = m_bundle.messageString("AdvancePropertiesDialog.SourceMissing.fmt", text);
		return (text);
	}

	/** Checks the entries and, when they are valid, writes them into the job. */
	protected boolean onOK()
	{
		if (!m_editable)
			return (true);
		String name = m_name.getText().trim();
		String cmdline = m_cmdline.getText().trim();
		// The name is checked on a copy, so a rejected name never reaches the job.
		if (name.length() == 0 || !m_schmgr.isValidJobName(new JobInfo(m_job.getId(), name, m_job.isSubflow()), m_scheduler))
		{
			showError(m_bundle.messageString("AdvancePropertiesDialog.InvalidName.fmt", name, m_schmgr.getInvalidCharsJob(m_scheduler)));
			return (false);
		}
		if (m_schmgr.isValidateCmdlineActivated())
		{
			if (cmdline.length() == 0)
			{
				showError(m_bundle.getString("AdvancePropertiesDialog.MissingCmdline.txt"));
				return (false);
			}
			if (m_schmgr.isJobSourceFile(m_job) && !m_schmgr.isValidJobSourceFile(m_job)
				&& m_schmgr.warningMessageOKCancel(m_bundle.messageString("AdvancePropertiesDialog.SourceNotFound.fmt", m_job.getSourceFile()), getTitle()) != JOptionPane.OK_OPTION)
				return (false);
		}
		m_job.setName(name);
		m_job.setCommandLine(cmdline.length() > 0 ? cmdline : null);
		if (m_priority != null)
			m_job.setPriority(((Number)m_priority.getValue()).intValue());
		return (true);
	}

	/** Shows the job's JCL, read through the batch server's workspace, and writes it back on OK. */
	private void editJCL()
	{
		final IWorkspace iworkspace;
		final String text;
		try
		{
			iworkspace = m_schmgr.checkConnectionToWorkspaceServer(m_job.getBatchServer());
			text = (iworkspace != null) ? m_schmgr.readJCL(iworkspace, m_jclFile) : null;
		}
		catch (Exception e)
		{
			showError(e.getLocalizedMessage());
			return;
		}
		if (text == null)
		{
			showError(m_bundle.messageString("AdvancePropertiesDialog.CannotReadJCL.fmt", m_jclFile));
			return;
		}
		final JTextArea area = new JTextArea(text, 20, 72);
		area.setEditable(m_editable);
		StandardPanel panel = new StandardPanel()
		{
			private static final long serialVersionUID = 1L;

			public boolean onParentOK()
			{
				if (!m_editable || area.getText().equals(text) || m_schmgr.writeJCL(iworkspace, m_jclFile, area.getText()))
					return (true);
				JOptionPane.showMessageDialog(this, m_bundle.messageString("AdvancePropertiesDialog.CannotWriteJCL.fmt", m_jclFile), m_jclFile, JOptionPane.ERROR_MESSAGE);
				return (false);
			}
		};
		panel.addRow(null, new JScrollPane(area), null);
		StandardDialog dlg = new StandardDialog(m_schmgr.getMainFrame(), m_jclFile, true);
		dlg.setMainPanel(panel);
		dlg.setHelpProduct("scheduler");
		dlg.makeVisible();
	}
}
