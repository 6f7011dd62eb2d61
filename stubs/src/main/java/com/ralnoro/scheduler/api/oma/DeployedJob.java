// Stand-in for the metadata server's deployed job: a wrapper over a Job object of MdRepository.
// Description and folder changes are kept until updateChanges() writes them.
package com.ralnoro.scheduler.api.oma;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObject;
import com.ralnoro.metadata.remote.MdRepository;
import com.ralnoro.metadata.remote.Tree;
import java.rmi.RemoteException;

public class DeployedJob
{
	private static final String INVALID_CHARS = "\\/:*?\"<>|";

	private final MdObject m_job;
	private String m_description;
	private Tree m_folder;

	public DeployedJob(MdObject job)
	{
		m_job = job;
	}

	public MdObject getJob()
	{
		return (m_job);
	}

	/** Not empty and free of the characters of getInvalidChars(). */
	public static boolean isValidName(String name)
	{
		if (name == null || name.trim().length() == 0)
			return (false);
		for (char c : INVALID_CHARS.toCharArray())
		{
			if (name.indexOf(c) >= 0)
				return (false);
		}
		return (true);
	}

	public static String getInvalidChars()
	{
		return (INVALID_CHARS);
	}

	public String getName()
	{
		return (m_job.getName());
	}

	/** Never null. */
	public String getDescription()
	{
		String d = (m_description != null) ? m_description : m_job.getDescription();
		return (d != null ? d : "");
	}

	public void setDescription(String description)
	{
		m_description = description;
	}

	/** The folder object the job's "folder" property names, or null. */
	public Tree getFolder()
	{
		return (m_folder != null ? m_folder : MdRepository.getRepository().findObject("Folder", String.valueOf(m_job.getProperty("folder"))));
	}

	public void setFolder(Tree folder)
	{
		m_folder = folder;
	}

	/** Writes the kept description and folder to the job object. */
	public void updateChanges() throws MdException, RemoteException
	{
		MdRepository repos = MdRepository.getRepository();
		if (repos.getObject(m_job.getId()) != m_job)
			throw new MdException("The job " + m_job.getName() + " no longer exists.");
		if (m_folder != null)
		{
			MdObject f = repos.getObject(m_folder.getFQID());
			if (f == null || !"Folder".equals(f.getType()))
				throw new MdException("Unknown folder: " + m_folder.getFQID());
			m_job.setProperty("folder", f.getName());
			m_folder = null;
		}
		if (m_description != null)
		{
			m_job.setDescription(m_description);
			m_description = null;
		}
	}
}
