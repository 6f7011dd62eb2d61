// Stand-in for the diagram editor's File node: a file event of a flow as shown in FlowPFDView.
package com.ralnoro.scheduler.pfd;

import com.ralnoro.scheduler.model.FileEventInfo;

public class File
{
	private FileEventInfo m_info;
	/** The view that shows this node, or null while the node is new. */
	FlowPFDView m_view;

	public File(FileEventInfo info)
	{
		m_info = info;
	}

	public FileEventInfo getInfo()
	{
		return (m_info);
	}

	/** Replaces the event, also in the flow when the node is shown. */
	public void setInfo(FileEventInfo info)
	{
		FileEventInfo old = m_info;
		m_info = info;
		if (m_view != null)
			m_view.eventChanged(m_view.getFlow().getFileEvents(), old, info);
	}

	/** The event was edited. */
	public void updateInfo(FileEventInfo info)
	{
		setInfo(info);
	}
}
