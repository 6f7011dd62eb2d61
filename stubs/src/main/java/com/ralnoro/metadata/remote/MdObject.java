// Stand-in for a metadata server object: id, type, name and string properties, held by MdRepository.
package com.ralnoro.metadata.remote;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a metadata server object (job, flow, server, folder, ...): an id, a type, a name
 * and string properties, kept in MdRepository's memory. Changes are seen by the next read.
 */
public class MdObject implements Root, Tree, ServerComponent
{
	private final MdRepository m_repos;
	private final String m_id;
	private final String m_type;
	private String m_name;
	private final Map<String, String> m_props = new LinkedHashMap<String, String>();

	MdObject(MdRepository repos, String id, String type, String name)
	{
		m_repos = repos;
		m_id = id;
		m_type = type;
		m_name = name;
	}

	public String getId()
	{
		return (m_id);
	}

	public String getFQID()
	{
		return ("OMSOBJ:" + m_type + "/" + m_id);
	}

	public String getType()
	{
		return (m_type);
	}

	public synchronized String getName()
	{
		return (m_name);
	}

	public synchronized void setName(String name)
	{
		m_name = name;
	}

	public String getDescription()
	{
		return (getProperty("description"));
	}

	public void setDescription(String description)
	{
		setProperty("description", description);
	}

	public synchronized String getProperty(String key)
	{
		return (m_props.get(key));
	}

	public synchronized void setProperty(String key, String value)
	{
		if (value == null)
			m_props.remove(key);
		else
			m_props.put(key, value);
	}

	public String getClassIdentifier()
	{
		return (getProperty("classId"));
	}

	public List getUsingComponents()
	{
		List<MdObject> list = new ArrayList<MdObject>();
		String used = getProperty("usedBy");
		if (used != null)
		{
			for (String id : used.split(","))
			{
				MdObject o = m_repos.getObject(id.trim());
				if (o != null)
					list.add(o);
			}
		}
		return (list);
	}

	/** Changes are stored as they are made; the event only confirms the object still exists. */
	public void fireMdObjectModified(MdEvent e)
	{
		if (m_repos.getObject(m_id) != this)
			throw new IllegalStateException("deleted: " + m_id);
	}

	public String toString()
	{
		return (getName());
	}
}
