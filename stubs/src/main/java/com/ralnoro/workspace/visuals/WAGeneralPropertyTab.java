// Stand-in for the console's General tab of a metadata object: a WAGeneralPanel (component 0)
// with the object's name, description and folder. validateData() checks that a name and a folder
// are given (it shows no message); subclasses store the values.
package com.ralnoro.workspace.visuals;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.Workspace;
import java.awt.BorderLayout;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class WAGeneralPropertyTab extends WAPropertyTab
{
	private static final long serialVersionUID = 1L;
	private static final PluginResourceBundle m_bundle = new PluginResourceBundle(Workspace.class);

	private final WAGeneralPanel m_panel;
	private final boolean m_bShowFolder;

	/**
	 * @param object          the object shown
	 * @param defaultFolder   the folder shown when the object names none (a Tree, or null)
	 * @param nameReadOnly    true: the name cannot be changed
	 * @param descReadOnly    true: the description cannot be changed
	 * @param showDescription true: the description is shown
	 * @param showFolder      true: the owning folder is shown
	 */
	public WAGeneralPropertyTab(Root object, Object defaultFolder, boolean nameReadOnly, boolean descReadOnly, boolean showDescription, boolean showFolder)
	{
		setName(m_bundle.getString("WAGeneralPropertyTab.Title.txt"));
		m_bShowFolder = showFolder;
		m_panel = new WAGeneralPanel(object, defaultFolder, showDescription, showFolder);
		((JTextField)m_panel.getNameComponent()).setEditable(!nameReadOnly);
		((JTextArea)m_panel.getDescriptionComponent()).setEditable(!descReadOnly);
		add(m_panel, BorderLayout.NORTH);
	}

	/** False, with the focus on the field, when the name is empty or no folder is chosen. */
	public boolean validateData()
	{
		JTextField name = (JTextField)m_panel.getNameComponent();
		if (name.getText().trim().length() == 0)
		{
			name.requestFocusInWindow();
			return (false);
		}
		return (!m_bShowFolder || m_panel.getOwningTree() != null);
	}
}
