// Stand-in for the metadata server: an in-memory repository seeded once per process (see below).
package com.ralnoro.metadata.remote;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the metadata server: an in-memory repository, seeded once per process from the
 * file named by system property schmgr.seed, else from the bundled seed.txt. Seed lines read
 * "Type|id|name|key=value|key=value..."; '#' starts a comment line.
 */
public class MdRepository
{
	private static MdRepository ms_repos;

	private final String m_id = "A5RALN01";
	private final MdObject m_self = new MdObject(this, m_id, "Repository", "Foundation")
	{
		public String getFQID()
		{
			return ("A0000001." + m_id);
		}
	};
	private final Map<String, MdObject> m_objects = new LinkedHashMap<String, MdObject>();
	private int m_next;

	public static synchronized MdRepository getRepository()
	{
		if (ms_repos == null)
		{
			MdRepository r = new MdRepository();
			String file = System.getProperty("schmgr.seed");
			try (InputStream in = (file != null) ? new FileInputStream(file) : MdRepository.class.getResourceAsStream("seed.txt"))
			{
				r.load(in);
			}
			catch (IOException ex)
			{
				throw new IllegalStateException("cannot read seed " + (file != null ? file : "seed.txt"), ex);
			}
			ms_repos = r;
		}
		return (ms_repos);
	}

	private void load(InputStream in) throws IOException
	{
		BufferedReader rd = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		for (String line; (line = rd.readLine()) != null; )
		{
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|");
			MdObject o = new MdObject(this, f[1].trim(), f[0].trim(), f[2].trim());
			for (int i = 3; i < f.length; i++)
			{
				int eq = f[i].indexOf('=');
				o.setProperty(f[i].substring(0, eq).trim(), f[i].substring(eq + 1).trim());
			}
			m_objects.put(o.getId(), o);
		}
	}

	public MdObject getReposObject()
	{
		return (m_self);
	}

	public synchronized List<MdObject> getObjects(String type)
	{
		List<MdObject> list = new ArrayList<MdObject>();
		for (MdObject o : m_objects.values())
		{
			if (o.getType().equals(type))
				list.add(o);
		}
		return (list);
	}

	/** Takes an id or an FQID (the part after the last '/'). */
	public synchronized MdObject getObject(String idOrFqid)
	{
		if (idOrFqid == null)
			return (null);
		if (idOrFqid.equals(m_self.getFQID()) || idOrFqid.equals(m_id))
			return (m_self);
		return (m_objects.get(idOrFqid.substring(idOrFqid.lastIndexOf('/') + 1)));
	}

	public synchronized MdObject findObject(String type, String name)
	{
		for (MdObject o : m_objects.values())
		{
			if (o.getType().equals(type) && o.getName().equals(name))
				return (o);
		}
		return (null);
	}

	public synchronized MdObject createObject(String type, String name)
	{
		String id;
		do
		{
			id = m_id + ".AN" + String.format("%06d", ++m_next);
		}
		while (m_objects.containsKey(id));
		MdObject o = new MdObject(this, id, type, name);
		m_objects.put(id, o);
		return (o);
	}

	public synchronized boolean deleteObject(String id)
	{
		MdObject o = getObject(id);
		return (o != null && m_objects.remove(o.getId()) != null);
	}
}
