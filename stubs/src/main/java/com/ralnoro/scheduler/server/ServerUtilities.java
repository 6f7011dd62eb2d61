package com.ralnoro.scheduler.server;

import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.net.crypto.SealedString;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DeployedJobCodeGenerationInterface;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobDeployerInterface;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SASAppServer;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerResultSet;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.CallbackCancelledException;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;
import java.util.List;
import java.util.SortedSet;

public class ServerUtilities
{
	public ServerUtilities(PromptCallbackInterface p0) {}
	public ServerUtilities(SessionContextInterface p0, UserContextInterface p1) throws RemoteException, SchedulerException {}
	public static final String INVALIDFILENAMECHARACTERS = "INVALIDFILENAMECHARACTERS";
	public String CSVExport(IWorkspace p0, ServerFlowInfo p1, String p2, SASAppServer p3, DirectoryInfo p4) { return null; }
	public FlowInfo CSVImport(IWorkspace p0, String p1, int p2) { return null; }
	public String SASExport(IWorkspace p0, ServerFlowInfo p1, String p2, SASAppServer p3, DirectoryInfo p4) { return null; }
	public FlowInfo SASImport(IWorkspace p0, String p1, int p2) { return null; }
	public String XMLExport(IWorkspace p0, ServerFlowInfo p1, String p2, SASAppServer p3, DirectoryInfo p4) { return null; }
	public FlowInfo XMLImport(IWorkspace p0, String p1, int p2) { return null; }
	public SchedulerResultSet batchResubmit(ServerFlowInfo p0, boolean p1) throws SchedulerException { return null; }
	public void checkCircularDependencies(FlowInfo p0, String p1) { }
	public IWorkspace checkConnectionToWorkspaceServer(BatchServerInfo p0, PromptCallbackInterface p1) throws SchedulerException, CallbackCancelledException { return null; }
	public IWorkspace checkConnectionToWorkspaceServer(SASAppServer p0, PromptCallbackInterface p1) throws RemoteException, CallbackCancelledException { return null; }
	public IWorkspace checkConnectionToWorkspaceServer(SchedulerServerInfo p0, PromptCallbackInterface p1) throws SchedulerException, CallbackCancelledException { return null; }
	public boolean clearChallengeCallbackHandler() { return false; }
	public void clearServerCaches() { }
	public boolean commitFlowToOMR(FlowInfo p0) { return false; }
	public boolean connectToSchedulingServer(ServerFlowInfo p0, String p1, String p2, String p3, boolean p4, String p5, int p6, int p7, int p8, int p9) { return false; }
	public FlowInfo createFlow(String p0, SchedulerServerInfo p1, SASFolder p2, List<DisplayInfo> p3) { return null; }
	public boolean deleteDirectory(DirectoryInfo p0) { return false; }
	public boolean deleteFlowFromMetadata(ServerFlowInfo p0) { return false; }
	public int deleteScheduledFlow(ServerFlowInfo p0) { return 0; }
	public int deleteUnscheduledFlow(ServerFlowInfo p0) { return 0; }
	public void dispose() { }
	public boolean fixUnableToDelete(ServerFlowInfo p0) { return false; }
	public List<JobInfo> getAllJobsAndFlows(boolean p0) { return null; }
	public List<JobInfo> getAllJobsAndFlowsByRoles(boolean p0) { return null; }
	public List<SASAppServer> getAppServersWithDeployedDirectories() { return null; }
	public List<JobInfo> getAvailableJobsSubflowsByLocation(String p0, List<DisplayInfo> p1) { return null; }
	public List<BatchServerInfo> getBatchServers(int p0, int p1) { return null; }
	public Root getDefaultMdRepository() { return null; }
	public UserContextInterface getDefaultUserContext() { return null; }
	public JobDeployerInterface getDeployedJobUtilities(PromptCallbackInterface p0, DeployedJobCodeGenerationInterface p1) { return null; }
	public List<JobInfo> getDeployedJobs(List p0, boolean p1) { return null; }
	public List<DirectoryInfo> getDirectories(SASAppServer p0) { return null; }
	public FlowInfo getFlowInfoFromId(String p0) { return null; }
	public List<ServerFlowInfo> getFlows(FilterSelector p0, List<?> p1) { return null; }
	public SASFolder getFolder(String p0) { return null; }
	public String getFolderLocation(SASFolder p0) { return null; }
	public String getInvalidCharsJob(SchedulerServerInfo p0) { return null; }
	public String getJobCommandline(JobInfo p0) { return null; }
	public SortedSet<DisplayInfo> getJobObjectsFromRepository() { return null; }
	public int getMaxJobPriorityFromScheduler(SchedulerServerInfo p0) { return 0; }
	public SASFolder getMyFolder() { return null; }
	public SortedSet<DisplayInfo> getNonAssociatedJobsFromRepository() { return null; }
	public Scheduler getSchedulingServer(SchedulerServerInfo p0) throws SchedulerException { return null; }
	public List<SchedulerServerInfo> getSchedulingServers(int p0) { return null; }
	public List<FlowInfo> getSubmittedFlows(String p0, String p1, List<FlowInfo> p2) { return null; }
	public boolean isAllowPasswordCache() { return false; }
	public boolean isAppServerResource() { return false; }
	public boolean isConnectionNeededForAdvanceProperties(SchedulerServerInfo p0) throws SchedulerException { return false; }
	public boolean isConnectionNeededForTimeEvents(SchedulerServerInfo p0) throws SchedulerException { return false; }
	public boolean isFileSystemAccessible(SchedulerServerInfo p0) { return false; }
	public boolean isJobSourceFile(JobInfo p0) { return false; }
	public boolean isUniqueDirectory(String p0) { return false; }
	public boolean isUniqueFlow(String p0, String p1) { return false; }
	public boolean isValidBatchServer(BatchServerInfo p0) { return false; }
	public boolean isValidFilename(String p0) { return false; }
	public boolean isValidFlowName(String p0, SchedulerServerInfo p1) { return false; }
	public boolean isValidJobName(String p0, SchedulerServerInfo p1) { return false; }
	public boolean isValidJobSourceFile(JobInfo p0) { return false; }
	public boolean isValidScheduler(SchedulerServerInfo p0) { return false; }
	public int makeSchedulerConnection(SchedulerServerInfo p0, String p1, SealedString p2, String p3, String p4, String p5, boolean p6, String p7, int p8, int p9, int p10, int p11) throws SchedulerException { return 0; }
	public boolean okayToDeleteDirectory(DirectoryInfo p0) { return false; }
	public String readJCL(IWorkspace p0, String p1) { return null; }
	public void resetSchedulerDefaults(ServerFlowInfo p0, String p1, String p2, String p3, boolean p4, String p5, int p6, int p7, int p8, int p9) { }
	public void secondaryInitialization(boolean p0, boolean p1, String p2, String p3) { }
	public boolean setAllowFlowPrefixForLogfile(boolean p0) { return false; }
	public void setAppServerResource(boolean p0) { }
	public void setDefaultFolder(String p0) { }
	public void setDefaultSessionContext(SessionContextInterface p0) { }
	public void setDefaultUserContext() { }
	public boolean setOutputfile(boolean p0) { return false; }
	public void setPromptCallbackInterface(PromptCallbackInterface p0) { }
	public SchedulerResultSet submitFlow(ServerFlowInfo p0, boolean p1, boolean p2) throws SchedulerException { return null; }
	public void updateJobCommandline(JobInfo p0, String p1) { }
	public void updateSASAppServerDirectories(SASAppServer p0) throws SchedulerException { }
	public boolean writeJCL(IWorkspace p0, String p1, String p2) { return false; }
	protected ServerUtilities() {}
}
