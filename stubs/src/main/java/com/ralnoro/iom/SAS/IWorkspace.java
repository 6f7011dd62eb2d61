// Stand-in for the application server's workspace (file service) interface.
package com.ralnoro.iom.SAS;

import java.io.IOException;
import java.util.List;

/**
 * Paths are relative to the workspace root; '/' or '\' separate folders and a leading separator
 * is ignored, so "/main/jobs/a.job", "main/jobs/a.job" and "main\jobs\a.job" are the same file.
 */
public interface IWorkspace
{
	/** Names in a folder, sorted; folder names end with "/". */
	List<String> listFiles(String dir) throws IOException;
	boolean exists(String path);
	boolean isDirectory(String path);
	String readFile(String path) throws IOException;
	/** Writes the text, creating missing folders. */
	void writeFile(String path, String text) throws IOException;
	boolean makeDirectory(String path);
	boolean delete(String path);
	/** The local folder the paths are resolved in. */
	String getRootPath();
}
