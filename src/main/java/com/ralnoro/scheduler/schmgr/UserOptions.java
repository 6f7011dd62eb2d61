package com.ralnoro.scheduler.schmgr;

import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.workspace.WorkspaceFile;
import java.util.List;

public class UserOptions extends WorkspaceFile
{
	public UserOptions() {}
	public void closeExisting() { }
	public boolean errorOnDeletionFromScheduler() { return false; }
	public FilterSelector getDefaultFlowsRule() { return null; }
	public FilterSelector getDefaultJobsRule() { return null; }
	public String getDefaultStandardErrfile() { return null; }
	public String getDefaultStandardOutfile() { return null; }
	public String getFlowDefinitionDirectory() { return null; }
	public FilterSelector getFlowFilter(String p0) { return null; }
	public List<FilterSelector> getFlowFilters() { return null; }
	public FilterSelector getJobFilter(String p0) { return null; }
	public List<FilterSelector> getJobFilters() { return null; }
	public String getLastBatchServer() { return null; }
	public String getLastDeploymentDirectory() { return null; }
	public String getLastFlowFolderLocation() { return null; }
	public String getLastFolderLocation() { return null; }
	public String getLastSchedulingServer() { return null; }
	public String getLastSourceDirectory() { return null; }
	public int getMaxFlowHistory() { return 0; }
	public int getMaxHistoryForFlow() { return 0; }
	public int getMaximumPredecessorsPerJob() { return 0; }
	public int getStatusCheckCycle() { return 0; }
	public int getStatusCheckTimeout() { return 0; }
	public String getTimezoneOrientation() { return null; }
	public boolean isAppServerResource() { return false; }
	public boolean isAutoRescheduleFlow() { return false; }
	public boolean isConsoleActivated() { return false; }
	public boolean isImportActivated() { return false; }
	public boolean isLogfilePrefixedWithFlowname() { return false; }
	public boolean isOutputfile() { return false; }
	public boolean isValidateCmdlineActivated() { return false; }
	public boolean removeFilter(FilterSelector p0, String p1) { return false; }
	public boolean saveExisting() { return false; }
	public void setLastBatchServer(String p0) { }
	public void setLastDeploymentDirectory(String p0) { }
	public void setLastFlowFolderLocation(String p0) { }
	public void setLastFolderLocation(String p0) { }
	public void setLastSourceDirectory(String p0) { }
	public void setManager(ScheduleManager p0) { }
	public void setPortableTimeEvent(boolean p0) { }
	public boolean showWarnings() { return false; }
	public boolean updateFilter(FilterSelector p0, String p1) { return false; }
	public boolean useFlowScoping() { return false; }
	public boolean usePortableTimeEvent() { return false; }
	public boolean writeFilter(FilterSelector p0, String p1) { return false; }
}
