// Stand-in for the console's selector of metadata folders: lists the Folder objects of the
// metadata repository stand-in (named by their full paths) and returns the picked paths.
package com.ralnoro.swing.visuals.remotefileselector2;

import com.ralnoro.metadata.remote.MdObject;
import com.ralnoro.metadata.remote.MdRepository;
import com.ralnoro.services.user.UserContextInterface;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Only folders are listed, whatever the selection mode. The root "/" is listed when
 * setRootFolderSelectable(true) was called.
 */
public class InformationServicesSelectorPanel extends BaseRemoteFileSelectorPanel
{
	private static final long serialVersionUID = 1L;

	private final String m_initFolder;
	private boolean m_bRootSelectable;

	/**
	 * @param initFolder the folder selected first (a path), or null
	 * @param user       the signed-in user (the stand-in shows every folder to everyone)
	 * @param fileTypes  object types to list besides folders (the stand-in lists folders only)
	 * @param option     a console display option the stand-in does not need
	 */
	public InformationServicesSelectorPanel(String initFolder, UserContextInterface user, LinkedHashMap fileTypes, boolean option)
	{
		m_initFolder = initFolder;
		m_nSelectionMode = DIRECTORIES_ONLY;
		reload();
	}

	public void setRootFolderSelectable(boolean selectable)
	{
		m_bRootSelectable = selectable;
		reload();
	}

	protected void reload()
	{
		List<String> paths = new ArrayList<String>();
		for (MdObject folder : MdRepository.getRepository().getObjects("Folder"))
			paths.add(folder.getName());
		paths.sort(null);
		if (m_bRootSelectable)
			paths.add(0, "/");
		m_list.setListData(paths.toArray(new String[0]));
		m_list.setSelectedValue(m_initFolder, true);
	}

	protected List<String> getPickedPaths()
	{
		return (m_list.getSelectedValuesList());
	}

	/** The picked folder paths, or null after Cancel; the flag is a console option. */
	public List getReturnedInformation(boolean option)
	{
		return (getApprovedPaths());
	}
}
