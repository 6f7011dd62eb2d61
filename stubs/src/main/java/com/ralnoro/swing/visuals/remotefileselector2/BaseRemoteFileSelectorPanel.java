// Stand-in for the console's base panel of remote file selectors: a list of entries to pick
// from, the selection mode and the picked paths.
package com.ralnoro.swing.visuals.remotefileselector2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Subclasses fill m_list and give the picked paths; RemoteFileSelectorDialog calls approve() on
 * OK. isCancelled() stays true until a pick was approved.
 */
public abstract class BaseRemoteFileSelectorPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	public static final int FILES_ONLY = 0;
	public static final int DIRECTORIES_ONLY = 1;

	protected final JList<String> m_list = new JList<String>();
	protected int m_nSelectionMode = FILES_ONLY;
	private boolean m_bCancelled = true;
	private List<String> m_picked;

	protected BaseRemoteFileSelectorPanel()
	{
		super(new BorderLayout(4, 4));
		m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane pane = new JScrollPane(m_list);
		pane.setPreferredSize(new Dimension(360, 260));
		add(pane, BorderLayout.CENTER);
	}

	public void setSelectionMode(int mode)
	{
		m_nSelectionMode = mode;
		reload();
	}

	public void setMultiSelectionEnabled(boolean multi)
	{
		m_list.setSelectionMode(multi ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
	}

	public boolean isCancelled()
	{
		return (m_bCancelled);
	}

	/** Fills m_list for the current place and selection mode. */
	protected abstract void reload();

	/** The paths the user has picked now (empty when none). */
	protected abstract List<String> getPickedPaths();

	/** Takes the pick on OK; false (nothing picked) keeps the dialog open. */
	public boolean approve()
	{
		List<String> picked = getPickedPaths();
		if (picked.isEmpty())
			return (false);
		m_picked = picked;
		m_bCancelled = false;
		return (true);
	}

	/** Called on Cancel. */
	public void cancel()
	{
		m_picked = null;
		m_bCancelled = true;
	}

	/** The approved paths, or null after Cancel. */
	protected List<String> getApprovedPaths()
	{
		return (m_picked);
	}
}
