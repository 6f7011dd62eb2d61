// Stand-in for the scheduler client library's JobDeployerInterface: deploys source files as jobs in the metadata.
package com.ralnoro.scheduler.model;

import java.util.List;

public interface JobDeployerInterface
{
	SASFolder getFolder(String path);
	/** The deployment directories of the batch server's application server. */
	List<DirectoryInfo> getDirectories(BatchServerInfo server);
	/** Creates (or updates, when one of that name is in the folder) the deployed job for the source file. */
	JobInfo deployJob(String name, BatchServerInfo server, DirectoryInfo directory, String sourceFile, SASFolder folder) throws SchedulerException;
	/** Points an existing deployed job at the given batch server and directory, and derives its command line anew. */
	JobInfo redeployJob(JobInfo job, BatchServerInfo server, DirectoryInfo directory) throws SchedulerException;
}
