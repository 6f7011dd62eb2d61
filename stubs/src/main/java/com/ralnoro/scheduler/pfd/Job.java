// Stand-in for the diagram editor's Job node: a job of a flow as shown in FlowPFDView.
package com.ralnoro.scheduler.pfd;

import com.ralnoro.scheduler.model.JobEventInfo;
import com.ralnoro.scheduler.model.JobInfo;
import java.awt.event.ActionListener;
import javax.swing.JOptionPane;

public class Job
{
	private JobInfo m_info;
	private String m_title;
	/** Fired with this node as source by the view's Properties action; when null the view calls customize. */
	ActionListener m_propertiesListener;
	/** The view that shows this node, or null. */
	FlowPFDView m_view;

	public Job(JobInfo info)
	{
		m_info = info;
		m_title = JobEventInfo.genName(info);
	}

	public JobInfo getInfo()
	{
		return (m_info);
	}

	public String getTitleText()
	{
		return (m_title);
	}

	public void setTitleText(String title)
	{
		m_title = title;
		if (m_view != null)
			m_view.repaint();
	}

	public void setPropertiesListener(ActionListener listener)
	{
		m_propertiesListener = listener;
	}

	/** The basic editor: asks for the job's command line and marks the view dirty when it changed. */
	public void customize(FlowPFDView view)
	{
		String cmd = JOptionPane.showInputDialog(view, "Command line of " + m_title + ":", m_info.getCommandLine());
		if (cmd != null && !cmd.equals(m_info.getCommandLine()))
		{
			m_info.setCommandLine(cmd);
			view.markDirty();
		}
	}

	public String toString()
	{
		return (m_title);
	}
}
