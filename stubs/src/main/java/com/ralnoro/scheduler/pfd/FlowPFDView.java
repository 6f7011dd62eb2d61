package com.ralnoro.scheduler.pfd;

import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.SchedulerException;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.util.List;
import javax.swing.JPanel;

public class FlowPFDView extends JPanel
{
	public FlowPFDView(Frame p0, FlowInfo p1, AddItemActionListener p2, ActionListener p3, ActionListener p4, ActionListener p5, ActionListener p6) {}
	public FlowPFDView(Frame p0, FlowInfo p1, AddItemActionListener p2, ActionListener p3, ActionListener p4, ActionListener p5, ActionListener p6, ActionListener p7, FlowEventActionListener p8, ActionListener p9, FlowEventActionListener p10, ActionListener p11) {}
	public FlowPFDView(Frame p0, FlowInfo p1, List p2, List p3, ActionListener p4, ActionListener p5, ActionListener p6, ActionListener p7) {}
	public FlowPFDView(Frame p0, FlowInfo p1, List p2, List p3, ActionListener p4, ActionListener p5, ActionListener p6, ActionListener p7, ActionListener p8, FlowEventActionListener p9, ActionListener p10, FlowEventActionListener p11, ActionListener p12) {}
	public void clearDirty() { }
	public List getContextMenuActions() { return null; }
	public List getJobs() { return null; }
	public List getToolBarActions() { return null; }
	public void markDirty() { }
	public void refresh(FlowInfo p0) throws SchedulerException { }
	public void removeJob(Job p0) { }
	public void removeJob(Subflow p0) { }
	public void saveSettingsAndCleanUp() { }
	public void setCircularListener(ActionListener p0) { }
	public void setFlowPropertyListener(ActionListener p0) { }
	public void setKeyboardEnabled(boolean p0) { }
	public void updateLists(List p0, List p1) { }
	protected FlowPFDView() {}
}
