// Stand-in for the console's per-user workspace file: a properties file NAME.properties in the
// folder named by system property schmgr.workspace.dir (default: java.io.tmpdir/schmgr-workspace).
// It is read when constructed; subclasses read and change values with the protected helpers and
// write them with saveExisting().
package com.ralnoro.workspace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class WorkspaceFile
{
	public static final String DIR_PROPERTY = "schmgr.workspace.dir";

	private final File m_file;
	private final Properties m_props = new Properties();
	private boolean m_bChanged;

	/** The file is named after the class, e.g. UserOptions.properties. */
	public WorkspaceFile()
	{
		this(null);
	}

	public WorkspaceFile(String name)
	{
		String dir = System.getProperty(DIR_PROPERTY, new File(System.getProperty("java.io.tmpdir"), "schmgr-workspace").getPath());
		m_file = new File(dir, ((name != null) ? name : getClass().getSimpleName()) + ".properties");
		if (m_file.isFile())
		{
			try (InputStream in = new FileInputStream(m_file))
			{
				m_props.load(in);
			}
			catch (IOException ex)
			{
				// an unreadable file starts empty, and the next save replaces it
			}
		}
	}

	public File getFile()
	{
		return (m_file);
	}

	protected synchronized String getValue(String key, String def)
	{
		return (m_props.getProperty(key, def));
	}

	/** Sets the value; null removes the key. */
	protected synchronized void setValue(String key, String value)
	{
		Object old = (value == null) ? m_props.remove(key) : m_props.setProperty(key, value);
		if (value == null ? old != null : !value.equals(old))
			m_bChanged = true;
	}

	protected int getIntValue(String key, int def)
	{
		try
		{
			return (Integer.parseInt(getValue(key, "").trim()));
		}
		catch (NumberFormatException ex)
		{
			return (def);
		}
	}

	protected boolean getBooleanValue(String key, boolean def)
	{
		String value = getValue(key, null);
		return ((value == null) ? def : Boolean.parseBoolean(value.trim()));
	}

	/** The keys that start with the prefix, sorted. */
	protected synchronized List<String> getKeys(String prefix)
	{
		List<String> keys = new ArrayList<String>();
		for (String key : m_props.stringPropertyNames())
		{
			if (key.startsWith(prefix))
				keys.add(key);
		}
		Collections.sort(keys);
		return (keys);
	}

	/** Writes the values to the file (creating its folder); false when it cannot be written. */
	public synchronized boolean saveExisting()
	{
		m_file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(m_file))
		{
			m_props.store(out, null);
			m_bChanged = false;
			return (true);
		}
		catch (IOException ex)
		{
			return (false);
		}
	}

	/** Writes unsaved changes; called when the console closes the file. */
	public synchronized void closeExisting()
	{
		if (m_bChanged)
			saveExisting();
	}
}
