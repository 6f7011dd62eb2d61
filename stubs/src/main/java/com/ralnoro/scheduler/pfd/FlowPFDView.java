// Stand-in for the diagram editor's FlowPFDView: a plain list of a flow's jobs, subflows (each with the jobs
// it runs after), time and file events, with toolbar and context actions that edit the given FlowInfo in place
// and fire the listeners the plug-in hands in. From code: select(node), then action.actionPerformed(e); the
// choosing actions (Add job/subflow, Link after, Unlink) take the chosen job's id or name as e's action
// command and ask with a dialog only when it names none of the candidates.
package com.ralnoro.scheduler.pfd;

import com.ralnoro.scheduler.model.FileEventInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.TimeEventInfo;
import com.ralnoro.scheduler.visuals.swing.MessageUtil;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class FlowPFDView extends JPanel
{
	private Frame m_frame;
	private FlowInfo m_flow;
	private AddItemActionListener m_addItemListener;
	private List m_jobList;
	private List m_subflowList;
	private ActionListener m_scheduleListener;
	private ActionListener m_saveListener;
	private ActionListener m_closeListener;
	private ActionListener m_deleteListener;
	private ActionListener m_jobPropertiesListener;
	private FlowEventActionListener m_timeEventListener;
	private ActionListener m_timePropertiesListener;
	private FlowEventActionListener m_fileEventListener;
	private ActionListener m_filePropertiesListener;
	private ActionListener m_flowPropertyListener;
	private ActionListener m_circularListener;
	private boolean m_dirty;
	private DefaultListModel<Object> m_model = new DefaultListModel<Object>();
	private JList<Object> m_list = new JList<Object>(m_model);
	private JLabel m_label = new JLabel();
	private List<Action> m_toolBarActions = new ArrayList<Action>();
	private List<Action> m_contextActions = new ArrayList<Action>();

	public FlowPFDView(Frame frame, FlowInfo flow, AddItemActionListener addItem, ActionListener schedule, ActionListener save, ActionListener close, ActionListener delete)
	{
		this(frame, flow, addItem, null, null, schedule, save, close, delete, null, null, null, null, null);
	}

	public FlowPFDView(Frame frame, FlowInfo flow, AddItemActionListener addItem, ActionListener schedule, ActionListener save, ActionListener close, ActionListener delete,
		ActionListener jobProperties, FlowEventActionListener timeEvent, ActionListener timeProperties, FlowEventActionListener fileEvent, ActionListener fileProperties)
	{
		this(frame, flow, addItem, null, null, schedule, save, close, delete, jobProperties, timeEvent, timeProperties, fileEvent, fileProperties);
	}

	public FlowPFDView(Frame frame, FlowInfo flow, List jobs, List subflows, ActionListener schedule, ActionListener save, ActionListener close, ActionListener delete)
	{
		this(frame, flow, null, jobs, subflows, schedule, save, close, delete, null, null, null, null, null);
	}

	public FlowPFDView(Frame frame, FlowInfo flow, List jobs, List subflows, ActionListener schedule, ActionListener save, ActionListener close, ActionListener delete,
		ActionListener jobProperties, FlowEventActionListener timeEvent, ActionListener timeProperties, FlowEventActionListener fileEvent, ActionListener fileProperties)
	{
		this(frame, flow, null, jobs, subflows, schedule, save, close, delete, jobProperties, timeEvent, timeProperties, fileEvent, fileProperties);
	}

	private FlowPFDView(Frame frame, FlowInfo flow, AddItemActionListener addItem, List jobs, List subflows, ActionListener schedule, ActionListener save,
		ActionListener close, ActionListener delete, ActionListener jobProperties, FlowEventActionListener timeEvent, ActionListener timeProperties,
		FlowEventActionListener fileEvent, ActionListener fileProperties)
	{
		super(new BorderLayout());
		m_frame = frame;
		m_addItemListener = addItem;
		m_scheduleListener = schedule;
		m_saveListener = save;
		m_closeListener = close;
		m_deleteListener = delete;
		m_jobPropertiesListener = jobProperties;
		m_timeEventListener = timeEvent;
		m_timePropertiesListener = timeProperties;
		m_fileEventListener = fileEvent;
		m_filePropertiesListener = fileProperties;
		updateLists(jobs, subflows);
		if (addItem != null)
			addItem.setPropertiesListener(jobProperties);

		m_contextActions.add(action("Link after...", e -> linkAfter(e)));
		m_contextActions.add(action("Unlink...", e -> unlink(e)));
		m_contextActions.add(action("Remove", e -> remove(m_list.getSelectedValue())));
		m_contextActions.add(action("Properties...", e -> properties(m_list.getSelectedValue())));
		if (timeProperties != null || fileProperties != null)
			m_contextActions.add(action("Edit event...", e -> properties(m_list.getSelectedValue())));
		if (addItem != null)
			m_toolBarActions.add(action("Add item by folder...", e -> addItems()));
		else
		{
			m_toolBarActions.add(action("Add job...", e -> addJob(e, m_jobList, "Add job")));
			m_toolBarActions.add(action("Add subflow...", e -> addJob(e, m_subflowList, "Add subflow")));
		}
		if (timeEvent != null)
			m_toolBarActions.add(action("New time event...", e -> newTimeEvent()));
		if (fileEvent != null)
			m_toolBarActions.add(action("New file event...", e -> newFileEvent()));
		m_toolBarActions.add(action("Flow properties...", e -> fire(m_flowPropertyListener, m_flow, null)));
		m_toolBarActions.add(action("Save", e -> fire(m_saveListener, m_flow, null)));
		m_toolBarActions.add(action("Schedule...", e -> fire(m_scheduleListener, m_flow, null)));
		m_toolBarActions.add(action("Delete", e -> fire(m_deleteListener, m_flow, null)));
		m_toolBarActions.add(action("Close", e -> fire(m_closeListener, this, null)));
		m_contextActions.addAll(m_toolBarActions);

		add(m_label, BorderLayout.NORTH);
		add(m_list, BorderLayout.CENTER);

		m_list.setCellRenderer(new DefaultListCellRenderer()
		{
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus)
			{
				return (super.getListCellRendererComponent(list, describe(value), index, selected, focus));
			}
		});
		JPopupMenu popup = new JPopupMenu();
		for (Action a : m_contextActions)
			popup.add(a);
		m_list.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e) { showPopup(e); }
			public void mouseReleased(MouseEvent e) { showPopup(e); }

			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2)
					properties(m_list.getSelectedValue());
			}

			private void showPopup(MouseEvent e)
			{
				if (!e.isPopupTrigger())
					return;
				int i = m_list.locationToIndex(e.getPoint());
				if (i >= 0)
					m_list.setSelectedIndex(i);
				popup.show(m_list, e.getX(), e.getY());
			}
		});
		m_list.getActionMap().put("remove", m_contextActions.get(2));
		m_list.getActionMap().put("properties", m_contextActions.get(3));
		setKeyboardEnabled(true);
		refreshNodes(flow);
	}

	private Action action(String name, ActionListener body)
	{
		return (new AbstractAction(name)
		{
			public void actionPerformed(ActionEvent e)
			{
				body.actionPerformed(e);
			}
		});
	}

	private void fire(ActionListener listener, Object source, String command)
	{
		if (listener != null)
			listener.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command));
	}

	private void message(String text, int type)
	{
		MessageUtil.displayMessage(m_frame, text, m_flow.getName(), type);
	}

	/** The flow this view edits. */
	public FlowInfo getFlow()
	{
		return (m_flow);
	}

	/** Selects a node (a Job, Subflow, Time or File of getNodes()). */
	public void select(Object node)
	{
		m_list.setSelectedValue(node, true);
	}

	/** All nodes in the order shown: jobs and subflows, then time events, then file events. */
	public List<Object> getNodes()
	{
		return (Collections.list(m_model.elements()));
	}

	/** The Job and Subflow nodes (a copy, so callers may remove while iterating). */
	public List getJobs()
	{
		List<Job> jobs = new ArrayList<Job>();
		for (Object node : getNodes())
			if (node instanceof Job)
				jobs.add((Job) node);
		return (jobs);
	}

	public List getToolBarActions()
	{
		return (new ArrayList<Action>(m_toolBarActions));
	}

	public List getContextMenuActions()
	{
		return (new ArrayList<Action>(m_contextActions));
	}

	public boolean isDirty()
	{
		return (m_dirty);
	}

	public void markDirty()
	{
		m_dirty = true;
		updateLabel();
	}

	public void clearDirty()
	{
		m_dirty = false;
		updateLabel();
	}

	private void updateLabel()
	{
		m_label.setText(m_flow == null ? "" : m_flow.getName() + (m_dirty ? " *" : ""));
		repaint();
	}

	/** Redraws from the flow, which becomes the one this view edits. */
	public void refresh(FlowInfo flow) throws SchedulerException
	{
		refreshNodes(flow);
	}

	private void refreshNodes(FlowInfo flow)
	{
		m_flow = flow;
		releaseNodes();
		for (JobInfo job : flow.getJobs())
			m_model.addElement(node(job));
		for (TimeEventInfo event : flow.getTimeEvents())
			show(new Time(event));
		for (FileEventInfo event : flow.getFileEvents())
			show(new File(event));
		updateLabel();
	}

	private Job node(JobInfo info)
	{
		Job node = (info.isSubflow() ? new Subflow(info) : new Job(info));
		node.m_view = this;
		node.setPropertiesListener(m_jobPropertiesListener);
		return (node);
	}

	private void show(Object node)
	{
		if (node instanceof Time)
			((Time) node).m_view = this;
		else
			((File) node).m_view = this;
		m_model.addElement(node);
	}

	private void releaseNodes()
	{
		for (Object node : getNodes())
		{
			if (node instanceof Job)
				((Job) node).m_view = null;
			else if (node instanceof Time)
				((Time) node).m_view = null;
			else
				((File) node).m_view = null;
		}
		m_model.clear();
	}

	public void saveSettingsAndCleanUp()
	{
		releaseNodes();
	}

	/** Lists of JobInfo offered by Add job... and Add subflow... */
	public void updateLists(List jobs, List subflows)
	{
		m_jobList = (jobs != null ? jobs : new ArrayList());
		m_subflowList = (subflows != null ? subflows : new ArrayList());
	}

	public void setFlowPropertyListener(ActionListener listener)
	{
		m_flowPropertyListener = listener;
	}

	/**
	 * Fired after a link or a subflow is added, with the flow as source and as action command the id of the job
	 * that got the new predecessor, or of the subflow; when it throws, the link or subflow is dropped again.
	 */
	public void setCircularListener(ActionListener listener)
	{
		m_circularListener = listener;
	}

	/** Delete removes the selected node, Enter opens its properties. */
	public void setKeyboardEnabled(boolean enabled)
	{
		KeyStroke del = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		if (enabled)
		{
			m_list.getInputMap().put(del, "remove");
			m_list.getInputMap().put(enter, "properties");
		}
		else
		{
			m_list.getInputMap().remove(del);
			m_list.getInputMap().remove(enter);
		}
	}

	/** Removes the node and its job (with its links) from the flow. */
	public void removeJob(Job job)
	{
		if (m_flow.getJob(job.getInfo().getId()) != null)
		{
			m_flow.removeJob(job.getInfo().getId());
			markDirty();
		}
		m_model.removeElement(job);
		job.m_view = null;
	}

	public void removeJob(Subflow subflow)
	{
		removeJob((Job) subflow);
	}

	private String describe(Object node)
	{
		if (node instanceof Job)
		{
			Job job = (Job) node;
			String text = (job instanceof Subflow ? "Subflow: " : "Job: ") + job.getTitleText();
			List<JobInfo> preds = predecessors(job);
			if (!preds.isEmpty())
				text += "    after " + preds.toString().substring(1, preds.toString().length() - 1);
			return (text);
		}
		return (node instanceof Time ? "Time event: " + ((Time) node).getInfo() : "File event: " + ((File) node).getInfo());
	}

	private List<JobInfo> predecessors(Job job)
	{
		List<JobInfo> preds = new ArrayList<JobInfo>();
		for (String id : m_flow.getPredecessors(job.getInfo().getId()))
			if (m_flow.getJob(id) != null)
				preds.add(m_flow.getJob(id));
		return (preds);
	}

	/** Called by a Time or File node whose event was replaced or edited. */
	<T> void eventChanged(List<T> events, T old, T info)
	{
		int i = events.indexOf(old);
		if (i >= 0)
			events.set(i, info);
		markDirty();
	}

	/** The candidate whose id or name is the event's action command, else the one the user picks. */
	private JobInfo choose(ActionEvent e, List<JobInfo> candidates, String title)
	{
		if (candidates.isEmpty())
		{
			message(title + ": nothing to choose from.", JOptionPane.INFORMATION_MESSAGE);
			return (null);
		}
		for (JobInfo job : candidates)
			if (job.getId().equals(e.getActionCommand()) || job.getName().equals(e.getActionCommand()))
				return (job);
		return ((JobInfo) JOptionPane.showInputDialog(this, title, title, JOptionPane.QUESTION_MESSAGE, null, candidates.toArray(), candidates.get(0)));
	}

	private Job selectedJob()
	{
		Object node = m_list.getSelectedValue();
		if (node instanceof Job)
			return ((Job) node);
		message("Select a job or subflow first.", JOptionPane.INFORMATION_MESSAGE);
		return (null);
	}

	private void add(JobInfo job)
	{
		if (m_flow.getJob(job.getId()) == null && !job.getId().equals(m_flow.getId()))
		{
			m_flow.addJob(job);
			if (job.isSubflow() && refusedAsCircular(job.getId(), () -> m_flow.removeJob(job.getId())))
				return;
			m_model.add(getJobs().size(), node(job));
			markDirty();
		}
	}

	private void addJob(ActionEvent e, List list, String title)
	{
		List<JobInfo> candidates = new ArrayList<JobInfo>();
		for (Object o : list)
			if (o instanceof JobInfo && m_flow.getJob(((JobInfo) o).getId()) == null && !((JobInfo) o).getId().equals(m_flow.getId()))
				candidates.add((JobInfo) o);
		JobInfo job = choose(e, candidates, title);
		if (job != null)
			add(job);
	}

	private void addItems()
	{
		fire(m_addItemListener, m_flow, null);
		if (m_addItemListener.getReturnValue() != null)
			for (JobInfo job : m_addItemListener.getReturnValue())
				add(job);
	}

	private void linkAfter(ActionEvent e)
	{
		Job job = selectedJob();
		if (job == null)
			return;
		String id = job.getInfo().getId();
		List<JobInfo> candidates = new ArrayList<JobInfo>(m_flow.getJobs());
		candidates.remove(job.getInfo());
		candidates.removeAll(predecessors(job));
		JobInfo pred = choose(e, candidates, "Run " + job.getTitleText() + " after");
		if (pred == null)
			return;
		m_flow.addDependency(id, pred.getId());
		if (!refusedAsCircular(id, () -> m_flow.removeDependency(id, pred.getId())))
			markDirty();
	}

	/** Fires the circular check for the id; when it throws, runs undo, shows the message and returns true. */
	private boolean refusedAsCircular(String id, Runnable undo)
	{
		try
		{
			fire(m_circularListener, m_flow, id);
			return (false);
		}
		catch (RuntimeException ex)
		{
			undo.run();
			message(ex.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
			return (true);
		}
	}

	private void unlink(ActionEvent e)
	{
		Job job = selectedJob();
		JobInfo pred = (job == null ? null : choose(e, predecessors(job), "Unlink " + job.getTitleText() + " from"));
		if (pred != null)
		{
			m_flow.removeDependency(job.getInfo().getId(), pred.getId());
			markDirty();
		}
	}

	private void remove(Object node)
	{
		if (node instanceof Job)
			removeJob((Job) node);
		else if (node != null)
		{
			Object info = (node instanceof Time ? ((Time) node).getInfo() : ((File) node).getInfo());
			m_flow.getTimeEvents().remove(info);
			m_flow.getFileEvents().remove(info);
			m_flow.getTriggers().remove(info.toString());
			m_model.removeElement(node);
			markDirty();
		}
	}

	/** Job properties for a Job or Subflow, the edit listener for a Time or File; the trigger list follows a renamed event. */
	private void properties(Object node)
	{
		if (node instanceof Job)
		{
			Job job = (Job) node;
			if (job.m_propertiesListener != null)
				fire(job.m_propertiesListener, job, null);
			else
				job.customize(this);
		}
		else if (node != null)
		{
			String before = (node instanceof Time ? ((Time) node).getInfo() : ((File) node).getInfo()).toString();
			fire(node instanceof Time ? m_timePropertiesListener : m_filePropertiesListener, node, null);
			String after = (node instanceof Time ? ((Time) node).getInfo() : ((File) node).getInfo()).toString();
			int i = m_flow.getTriggers().indexOf(before);
			if (i >= 0 && !before.equals(after))
				m_flow.getTriggers().set(i, after);
		}
		repaint();
	}

	private void newTimeEvent()
	{
		try
		{
			Time node = new Time(new TimeEventInfo());
			fire(m_timeEventListener, node, null);
			if (m_timeEventListener.getReturnValue() == 1)
			{
				m_flow.getTimeEvents().add(node.getInfo());
				m_model.add(getJobs().size() + m_flow.getTimeEvents().size() - 1, node);
				node.m_view = this;
				markDirty();
			}
		}
		catch (SchedulerException ex)
		{
			message(ex.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
		}
	}

	private void newFileEvent()
	{
		File node = new File(new FileEventInfo());
		fire(m_fileEventListener, node, null);
		if (m_fileEventListener.getReturnValue() == 1)
		{
			m_flow.getFileEvents().add(node.getInfo());
			show(node);
			markDirty();
		}
	}
}
