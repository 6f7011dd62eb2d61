// Stand-in for the console's general panel of a metadata object: its name, description and owning
// folder (one of the repository's Folder objects; an object names its folder's path in property
// "folder"). The panel only edits: the owner of the panel stores the values.
package com.ralnoro.workspace.visuals;

import com.ralnoro.metadata.remote.MdObject;
import com.ralnoro.metadata.remote.MdRepository;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.workspace.WATextArea;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.Workspace;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Comparator;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class WAGeneralPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private static final PluginResourceBundle m_bundle = new PluginResourceBundle(Workspace.class);

	private final WATextField m_name;
	private final WATextArea m_description;
	private final JComboBox<MdObject> m_folder = new JComboBox<MdObject>();

	/**
	 * @param object        the object shown
	 * @param defaultFolder the folder shown when the object names none (a Tree, or null)
	 */
	public WAGeneralPanel(Root object, Object defaultFolder, boolean showDescription, boolean showFolder)
	{
		super(new GridBagLayout());
		MdRepository repos = MdRepository.getRepository();
		MdObject obj = (object != null) ? repos.getObject(object.getFQID()) : null;
		m_name = new WATextField((obj != null) ? obj.getName() : "");
		String desc = (obj != null) ? obj.getDescription() : null;
		m_description = new WATextArea((desc != null) ? desc : "");

		List<MdObject> folders = repos.getObjects("Folder");
		folders.sort(Comparator.comparing(MdObject::getName));
		for (MdObject f : folders)
			m_folder.addItem(f);
		MdObject current = (obj != null && obj.getProperty("folder") != null) ? repos.findObject("Folder", obj.getProperty("folder")) : null;
		if (current == null && defaultFolder instanceof Tree)
			current = repos.getObject(((Tree)defaultFolder).getFQID());
		m_folder.setSelectedItem(current);
		m_folder.setEnabled(false);

		addRow(0, m_bundle.getString("WAGeneralPanel.Name.txt"), m_name);
		if (showDescription)
			addRow(1, m_bundle.getString("WAGeneralPanel.Description.txt"), new JScrollPane(m_description));
		if (showFolder)
			addRow(2, m_bundle.getString("WAGeneralPanel.Folder.txt"), m_folder);
	}

	private void addRow(int row, String label, JComponent field)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.insets = new Insets(4, 4, 4, 4);
		c.anchor = GridBagConstraints.NORTHWEST;
		add(new JLabel(label), c);
		c.gridx = 1;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		add(field, c);
	}

	public JComponent getNameComponent()
	{
		return (m_name);
	}

	public JComponent getDescriptionComponent()
	{
		return (m_description);
	}

	/** The chosen folder (a Folder object of the repository), or null when none is chosen. */
	public Tree getOwningTree()
	{
		return ((MdObject)m_folder.getSelectedItem());
	}

	/** The folder can be changed only when enabled (it is not by default). */
	public void setSelectFolderEnabled(boolean enabled)
	{
		m_folder.setEnabled(enabled);
	}

	public void saveSettingsAndCleanUp()
	{
		m_folder.removeAllItems();
	}
}
