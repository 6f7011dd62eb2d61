package com.ralnoro.scheduler.api.oma;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Tree;
import java.rmi.RemoteException;

public class DeployedJob
{
	public String getDescription() { return null; }
	public Tree getFolder() { return null; }
	public static String getInvalidChars() { return null; }
	public String getName() { return null; }
	public static boolean isValidName(String p0) { return false; }
	public void setDescription(String p0) { }
	public void setFolder(Tree p0) { }
	public void updateChanges() throws MdException, RemoteException { }
}
