// Stand-in for the diagram editor's Time node: a time event of a flow as shown in FlowPFDView.
package com.ralnoro.scheduler.pfd;

import com.ralnoro.scheduler.model.TimeEventInfo;

public class Time
{
	private TimeEventInfo m_info;
	/** The view that shows this node, or null while the node is new. */
	FlowPFDView m_view;

	public Time(TimeEventInfo info)
	{
		m_info = info;
	}

	public TimeEventInfo getInfo()
	{
		return (m_info);
	}

	/** Replaces the event, also in the flow when the node is shown. */
	public void setInfo(TimeEventInfo info)
	{
		TimeEventInfo old = m_info;
		m_info = info;
		if (m_view != null)
			m_view.eventChanged(m_view.getFlow().getTimeEvents(), old, info);
	}

	/** The event was edited. */
	public void updateInfo(TimeEventInfo info)
	{
		setInfo(info);
	}
}
