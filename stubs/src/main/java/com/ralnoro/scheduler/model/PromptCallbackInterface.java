// Stand-in for the scheduler client library's PromptCallbackInterface: what the library and its dialogs ask of the
// plug-in that hosts them (the plug-in's ScheduleManager implements it).
package com.ralnoro.scheduler.model;

import java.rmi.RemoteException;

public interface PromptCallbackInterface
{
	/** Returns {return value of the login dialog (1 OK, 2 Cancel), user, password}. */
	String[] promptLogin(String title, String initUser, String initPassword);
	int promptMessage(String prompt, String title, Object[] options);
	int warningMessageOKCancel(String message, String title);
	void showResults(String title, SchedulerResultSet results);
	/** Picks files on the batch server's file system; several are joined with filesepchar. */
	String browseFileSystem(BatchServerInfo bsinfo, String title, String initpath, String filesepchar, boolean multiselect);
	String browseFileSystem(SchedulerServerInfo sinfo, String title, String initpath, String filesepchar, boolean multiselect);
	String launchDirChooser(BatchServerInfo bsinfo, String title);
	BatchServerInfo newBatchServer(String title);
	SchedulerServerInfo newSchedulerServer(String title);
	SASFolder selectFolders(String initfolder, SASFolder folder, String title) throws RemoteException;
}
