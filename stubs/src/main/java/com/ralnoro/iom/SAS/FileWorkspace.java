// Stand-in for an application server's workspace: a file service over a local folder, set by
// system property schmgr.files.root (default: schmgr-files under java.io.tmpdir).
package com.ralnoro.iom.SAS;

import com.ralnoro.metadata.remote.MdObject;
import com.ralnoro.metadata.remote.MdRepository;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileWorkspace implements IWorkspace
{
	private final File m_root;

	/** Opens the file root and creates the folders of the repository's deployment directories. */
	public FileWorkspace()
	{
		m_root = getFilesRoot();
		for (MdObject dir : MdRepository.getRepository().getObjects("Directory"))
		{
			if (dir.getProperty("path") != null)
				makeDirectory(dir.getProperty("path"));
		}
	}

	public static File getFilesRoot()
	{
		return (new File(System.getProperty("schmgr.files.root", new File(System.getProperty("java.io.tmpdir"), "schmgr-files").getPath())));
	}

	/** The local file of a workspace path. */
	public File toFile(String path)
	{
		String rel = (path == null) ? "" : path.replace('\\', '/');
		while (rel.startsWith("/"))
			rel = rel.substring(1);
		return (rel.length() == 0 ? m_root : new File(m_root, rel));
	}

	public List<String> listFiles(String dir) throws IOException
	{
		File[] files = toFile(dir).listFiles();
		if (files == null)
			throw new IOException("not a folder: " + dir);
		List<String> names = new ArrayList<String>();
		for (File f : files)
			names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
		Collections.sort(names);
		return (names);
	}

	public boolean exists(String path)
	{
		return (toFile(path).exists());
	}

	public boolean isDirectory(String path)
	{
		return (toFile(path).isDirectory());
	}

	public String readFile(String path) throws IOException
	{
		return (new String(Files.readAllBytes(toFile(path).toPath()), StandardCharsets.UTF_8));
	}

	public void writeFile(String path, String text) throws IOException
	{
		File f = toFile(path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	public boolean makeDirectory(String path)
	{
		File f = toFile(path);
		return (f.mkdirs() || f.isDirectory());
	}

	public boolean delete(String path)
	{
		return (toFile(path).delete());
	}

	public String getRootPath()
	{
		return (m_root.getAbsolutePath());
	}
}
