// Stand-in for the console's file selector of an application server's workspace: browses the
// folders of the IWorkspace stand-in and returns the picked files or folders.
package com.ralnoro.swing.visuals.remotefileselector2;

import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.workspace.Workspace;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Paths are workspace paths with '/' between folders and no leading '/' ("main/jobs/a.job"); the
 * workspace root is "/". A double click on a folder (a name ending in "/") or on ".." moves there.
 * The file types map descriptions to wildcard patterns (several separated by ';'); files are
 * listed when the chosen type matches them.
 */
public class IFileServiceSelectorPanel extends BaseRemoteFileSelectorPanel
{
	private static final long serialVersionUID = 1L;
	private static final PluginResourceBundle m_bundle = new PluginResourceBundle(Workspace.class);
	private static final String UP = "..";

	private final IWorkspace m_workspace;
	private final JLabel m_place = new JLabel();
	private final JComboBox<String> m_types = new JComboBox<String>();
	private final Map<String, String> m_patterns = new LinkedHashMap<String, String>();
	private String m_dir = "";

	/**
	 * @param initPath the folder (or a file in the folder) shown first; null or unknown: the root
	 * @param option   a console display option the stand-in does not need
	 */
	public IFileServiceSelectorPanel(String initPath, IWorkspace workspace, LinkedHashMap<String, String> fileTypes, boolean option)
	{
		m_workspace = workspace;
		if (fileTypes != null)
			m_patterns.putAll(fileTypes);
		for (String desc : m_patterns.keySet())
			m_types.addItem(desc);
		m_types.addActionListener(e -> reload());
		add(m_place, BorderLayout.NORTH);
		if (!m_patterns.isEmpty())
			add(m_types, BorderLayout.SOUTH);
		m_list.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				String entry = m_list.getSelectedValue();
				if (e.getClickCount() == 2 && entry != null && (entry.equals(UP) || entry.endsWith("/")))
					open(entry);
			}
		});
		String dir = normalize(initPath);
		if (dir.length() > 0 && !workspace.isDirectory(dir))
			dir = (dir.lastIndexOf('/') > 0) ? dir.substring(0, dir.lastIndexOf('/')) : "";
		m_dir = workspace.isDirectory(dir) ? dir : "";
		reload();
	}

	/**
	 * @param operatingSystem the server's operating system code; the stand-in's paths do not
	 *                        depend on it
	 */
	public IFileServiceSelectorPanel(String initPath, IWorkspace workspace, LinkedHashMap<String, String> fileTypes, int operatingSystem)
	{
		this(initPath, workspace, fileTypes, false);
	}

	/**
	 * Shows the panel in a RemoteFileSelectorDialog and returns the picked paths (an ArrayList,
	 * empty after Cancel; then panel.isCancelled() is true). The other arguments are the console's
	 * dialog options, which the stand-in does not need.
	 */
	public static List showDialog(Frame owner, String title, boolean modal, int type, String fileName, IWorkspace workspace, boolean showTypes, boolean directories, IFileServiceSelectorPanel panel)
	{
		RemoteFileSelectorDialog dialog = new RemoteFileSelectorDialog(owner, title, modal, type, panel);
		try
		{
			dialog.setVisible(true);
		}
		finally
		{
			dialog.dispose();
		}
		List<String> picked = panel.getApprovedPaths();
		return ((picked != null) ? new ArrayList<String>(picked) : new ArrayList<String>());
	}

	/** The folder shown. */
	public String getCurrentDirectory()
	{
		return (m_dir.length() == 0 ? "/" : m_dir);
	}

	private static String normalize(String path)
	{
		String p = (path == null) ? "" : path.replace('\\', '/');
		while (p.startsWith("/"))
			p = p.substring(1);
		while (p.endsWith("/"))
			p = p.substring(0, p.length() - 1);
		return (p);
	}

	private String child(String name)
	{
		return (m_dir.length() == 0 ? name : m_dir + "/" + name);
	}

	private void open(String entry)
	{
		if (entry.equals(UP))
			m_dir = (m_dir.lastIndexOf('/') > 0) ? m_dir.substring(0, m_dir.lastIndexOf('/')) : "";
		else
			m_dir = child(normalize(entry));
		reload();
	}

	private boolean matchesType(String name)
	{
		String pattern = m_patterns.get(m_types.getSelectedItem());
		if (pattern == null)
			return (true);
		for (String p : pattern.split("[;,]"))
		{
			if (new FilterSelector(null, null, p.trim()).accepts(name))
				return (true);
		}
		return (false);
	}

	protected void reload()
	{
		List<String> entries = new ArrayList<String>();
		if (m_dir.length() > 0)
			entries.add(UP);
		try
		{
			for (String name : m_workspace.listFiles(m_dir))
			{
				if (name.endsWith("/") || (m_nSelectionMode != DIRECTORIES_ONLY && matchesType(name)))
					entries.add(name);
			}
			m_place.setText(m_bundle.messageString("FileSelector.LookIn.fmt", getCurrentDirectory()));
		}
		catch (IOException ex)
		{
			m_place.setText(ex.getLocalizedMessage());
		}
		m_list.setListData(entries.toArray(new String[0]));
	}

	/** Files: the selected files. Folders: the selected folders, else the folder shown. */
	protected List<String> getPickedPaths()
	{
		List<String> picked = new ArrayList<String>();
		for (String entry : m_list.getSelectedValuesList())
		{
			boolean folder = entry.endsWith("/");
			if (!entry.equals(UP) && folder == (m_nSelectionMode == DIRECTORIES_ONLY))
				picked.add(child(normalize(entry)));
		}
		if (picked.isEmpty() && m_nSelectionMode == DIRECTORIES_ONLY)
			picked.add(getCurrentDirectory());
		return (picked);
	}
}
