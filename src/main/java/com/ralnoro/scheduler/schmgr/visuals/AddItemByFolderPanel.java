/*
 * Adds jobs and subflows to a flow by picking them from a metadata folder. The panel asks the
 * plugin for the folder's items, excluding those already in the flow and the flow itself, and
 * shows them in a list that allows several selections. The selection is copied into m_addedItems
 * only when the parent dialog's OK calls onParentOK. It opens on the last folder browsed, or else
 * the flow's own folder. Browsing records the new folder on the plugin before the list is rebuilt.
 * A Properties button hands the single selected item to a listener set from outside.
 */
package com.ralnoro.scheduler.schmgr.visuals;

import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.schmgr.ScheduleManager;
import com.ralnoro.scheduler.visuals.swing.StandardPanel;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lets the user pick a metadata folder, lists the jobs and subflows in it that are not yet in the
 * flow, and returns the ones picked when the parent dialog is OK'd.
 */
public class AddItemByFolderPanel extends StandardPanel
{
	private static final long serialVersionUID = 1L;

	private static final PluginResourceBundle m_bundle = new PluginResourceBundle(AddItemByFolderPanel.class);

	private ScheduleManager m_schmgr;
	private FlowInfo m_flow;
	private ActionListener m_propertiesListener;
	/**
	 * OK and Cancel replace this list rather than change it, so a list already returned by
	 * getAddedItems keeps its contents.
	 */
	private List<JobInfo> m_addedItems = new ArrayList<JobInfo>();

	/**
	 * Read-only: the folder can only change through Browse, which goes through setFolder.
	 */
	private JTextField m_folder = new JTextField(30);
	private DefaultListModel<JobInfo> m_model = new DefaultListModel<JobInfo>();
	private JList<JobInfo> m_list = new JList<JobInfo>(m_model);
	private JButton m_properties;

	public AddItemByFolderPanel(ScheduleManager plugin, FlowInfo flow)
	{
		m_schmgr = plugin;
		m_flow = flow;
		initialize();
		// If there is neither a last folder nor a flow folder, the field stays blank and the list
		// stays empty.
		String folder = plugin.getLastFolderLocation();
		setFolder(folder != null ? folder : flow.getFolder());
	}

	/** The jobs and subflows picked when the dialog was OK'd; empty before that or after a cancel. */
	public List<JobInfo> getAddedItems()
	{
		return (m_addedItems);
	}

	/** The listener is called with the selected JobInfo as the event source. */
	public void setPropertiesListener(ActionListener al)
	{
		m_propertiesListener = al;
		// The button's enabled state depends on the listener, so it is worked out again now.
		updateButtons();
	}

	private void initialize()
	{
		setLayout(new BorderLayout(6, 6));
		m_folder.setEditable(false);
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel(m_bundle.getString("AddItemByFolderPanel.Folder.txt")));
		top.add(m_folder);
		top.add(createButton("AddItemByFolderPanel.Browse.txt", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The current folder is the starting point for browsing; a null result leaves the
				// folder and the list as they were.
				SASFolder folder = m_schmgr.browseSASFolders(m_folder.getText());
				if (folder != null)
				{
					// Stored on the plugin, so the next panel of this kind opens on this folder.
					m_schmgr.setLastFolderLocation(folder.getPath());
					setFolder(folder.getPath());
				}
			}
		}));
		add(top, BorderLayout.NORTH);

		m_list.setCellRenderer(new DefaultListCellRenderer()
		{
			private static final long serialVersionUID = 1L;

			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus)
			{
				JobInfo job = (JobInfo)value;
				String text = job.isSubflow() ? m_bundle.messageString("AddItemByFolderPanel.Subflow.fmt", job.getName()) : job.getName();
				// Passing the text instead of the JobInfo makes the default renderer show the
				// subflow-marked name rather than the object's toString.
				JLabel label = (JLabel)super.getListCellRendererComponent(list, text, index, selected, focus);
				label.setToolTipText(job.getDescription());
				return (label);
			}
		});
		m_list.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				updateButtons();
			}
		});
		JScrollPane pane = new JScrollPane(m_list);
		pane.setPreferredSize(new Dimension(420, 240));
		add(pane, BorderLayout.CENTER);

		m_properties = createButton("AddItemByFolderPanel.Properties.txt", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JobInfo job = m_list.getSelectedValue();
				if (job != null && m_propertiesListener != null)
					m_propertiesListener.actionPerformed(new ActionEvent(job, ActionEvent.ACTION_PERFORMED, null));
			}
		});
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bottom.add(m_properties);
		add(bottom, BorderLayout.SOUTH);
		// No listener exists yet, so the button starts disabled.
		updateButtons();
	}

	/** Lists the jobs and subflows of the folder that are not in the flow, nor the flow itself. */
	private void setFolder(String folder)
	{
		m_folder.setText(folder != null ? folder : "");
		// The list is cleared before the null check, so a null folder leaves it empty instead of
		// keeping the old folder's items.
		m_model.clear();
		if (folder == null)
			return;
		// A copy is used so that adding the flow to the exclusion list does not change the flow's
		// own job list.
		List<DisplayInfo> inFlow = new ArrayList<DisplayInfo>(m_flow.getJobs());
		inFlow.add(m_flow);
		List<JobInfo> available = m_schmgr.getAvailableJobsSubflowsByLocation(folder, inFlow);
		// A null answer from the plugin leaves the list empty. The id check keeps the flow from
		// being offered as an item of itself.
		if (available != null)
			for (JobInfo job : available)
				if (!job.getId().equals(m_flow.getId()))
					m_model.addElement(job);
	}

	private void updateButtons()
	{
		if (m_properties != null)
			m_properties.setEnabled(m_propertiesListener != null && m_list.getSelectedIndices().length == 1);
	}

	/** A button labelled by the message key of this package, with its mnemonic; the other panels here use it too. */
	static JButton createButton(String labelKey, ActionListener al)
	{
		// The label text holds the mnemonic marker, which Util separates into the displayed text
		// and the mnemonic key.
		String label = m_bundle.getString(labelKey);
		JButton button = new JButton(Util.getLabelWithoutMnemonic(label));
		button.setMnemonic(Util.getDisplayedMnemonic(label));
		button.addActionListener(al);
		return (button);
	}

	public boolean validateData()
	{
		// An empty selection is valid and gives an empty list of added items.
		return (true);
	}

	public boolean onParentOK()
	{
		// Takes a snapshot of the selection at the moment of OK.
		m_addedItems = new ArrayList<JobInfo>(m_list.getSelectedValuesList());
		return (true);
	}

	public boolean onParentCancel()
	{
		// A cancel discards anything picked at an earlier OK.
		m_addedItems = new ArrayList<JobInfo>();
		return (true);
	}
}
