package com.ralnoro.scheduler.schmgr;

import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.workspace.WorkspaceFile;

import java.util.ArrayList;
import java.util.List;

//--------------------------------------------------------------------------------------
// The plugin's options, kept in the user's workspace file (UserOptions.properties).
// Every getter reads the file's value or its default; setters change the value in
// memory and saveExisting() writes it, so a new UserOptions sees what was saved.
// Filters are kept per owner node ("RootNode" for flows, "FlowNode" for jobs) as
// keys filter.<owner>.<name>=<pattern>.
//--------------------------------------------------------------------------------------
public class UserOptions extends WorkspaceFile
{
	public static final String FLOW_OWNER = "RootNode";
	public static final String JOB_OWNER = "FlowNode";
	private static final String FILTER = "filter.";

	public UserOptions()
	{
		super();
	}

	/** The options need nothing of the plugin: every value is read from the workspace file. */
	public void setManager(ScheduleManager plugin)
	{
	}

	//-----------------
	// Feature switches.
	//-----------------
	public boolean isConsoleActivated()
	{
		return (getBooleanValue("consoleActivated", true));
	}

	public boolean isImportActivated()
	{
		return (getBooleanValue("importActivated", true));
	}

	public boolean isValidateCmdlineActivated()
	{
		return (getBooleanValue("validateCmdlineActivated", true));
	}

	public boolean showWarnings()
	{
		return (getBooleanValue("showWarnings", true));
	}

	public boolean errorOnDeletionFromScheduler()
	{
		return (getBooleanValue("errorOnDeletionFromScheduler", false));
	}

	public boolean isAutoRescheduleFlow()
	{
		return (getBooleanValue("autoRescheduleFlow", false));
	}

	public boolean isAppServerResource()
	{
		return (getBooleanValue("appServerResource", false));
	}

	public boolean isLogfilePrefixedWithFlowname()
	{
		return (getBooleanValue("logfilePrefixedWithFlowname", false));
	}

	public boolean isOutputfile()
	{
		return (getBooleanValue("outputfile", true));
	}

	public boolean usePortableTimeEvent()
	{
		return (getBooleanValue("portableTimeEvent", false));
	}

	public void setPortableTimeEvent(boolean flag)
	{
		setValue("portableTimeEvent", String.valueOf(flag));
	}

	//-------------------------------------------
	// Scheduling server defaults for connecting.
	//-------------------------------------------
	public String getTimezoneOrientation()
	{
		return (getValue("timezoneOrientation", ScheduleManager.Tzserver));
	}

	public String getDefaultStandardOutfile()
	{
		return (getValue("defaultStandardOutfile", null));
	}

	public String getDefaultStandardErrfile()
	{
		return (getValue("defaultStandardErrfile", null));
	}

	public boolean useFlowScoping()
	{
		return (getBooleanValue("flowScoping", false));
	}

	public String getFlowDefinitionDirectory()
	{
		return (getValue("flowDefinitionDirectory", null));
	}

	/** Seconds between two status checks of a running flow. */
	public int getStatusCheckCycle()
	{
		return (getIntValue("statusCheckCycle", 30));
	}

	/** Seconds to wait for a status check. */
	public int getStatusCheckTimeout()
	{
		return (getIntValue("statusCheckTimeout", 300));
	}

	public int getMaxFlowHistory()
	{
		return (getIntValue("maxFlowHistory", 100));
	}

	public int getMaxHistoryForFlow()
	{
		return (getIntValue("maxHistoryForFlow", 10));
	}

	public int getMaximumPredecessorsPerJob()
	{
		return (getIntValue("maximumPredecessorsPerJob", 10));
	}

	//---------------------
	// Last used locations.
	//---------------------
	public String getLastSchedulingServer()
	{
		return (getValue("lastSchedulingServer", null));
	}

	public void setLastSchedulingServer(String server)
	{
		setValue("lastSchedulingServer", server);
	}

	public String getLastBatchServer()
	{
		return (getValue("lastBatchServer", null));
	}

	public void setLastBatchServer(String server)
	{
		setValue("lastBatchServer", server);
	}

	public String getLastDeploymentDirectory()
	{
		return (getValue("lastDeploymentDirectory", null));
	}

	public void setLastDeploymentDirectory(String directory)
	{
		setValue("lastDeploymentDirectory", directory);
	}

	public String getLastSourceDirectory()
	{
		return (getValue("lastSourceDirectory", null));
	}

	public void setLastSourceDirectory(String directory)
	{
		setValue("lastSourceDirectory", directory);
	}

	public String getLastFlowFolderLocation()
	{
		return (getValue("lastFlowFolderLocation", null));
	}

	public void setLastFlowFolderLocation(String folder)
	{
		setValue("lastFlowFolderLocation", folder);
	}

	public String getLastFolderLocation()
	{
		return (getValue("lastFolderLocation", null));
	}

	public void setLastFolderLocation(String folder)
	{
		setValue("lastFolderLocation", folder);
	}

	//----------
	// Filters.
	//----------
	public List<FilterSelector> getFlowFilters()
	{
		return (getFilters(FLOW_OWNER));
	}

	public FilterSelector getFlowFilter(String name)
	{
		return (getFilter(name, FLOW_OWNER));
	}

	public List<FilterSelector> getJobFilters()
	{
		return (getFilters(JOB_OWNER));
	}

	public FilterSelector getJobFilter(String name)
	{
		return (getFilter(name, JOB_OWNER));
	}

	/**
	 * The flow filter named by the option defaultFlowsRule; without one (or when it no longer
	 * exists) a rule that keeps every flow.
	 */
	public FilterSelector getDefaultFlowsRule()
	{
		FilterSelector rule = getFlowFilter(getValue("defaultFlowsRule", null));
		return (rule != null ? rule : new FilterSelector());
	}

	public void setDefaultFlowsRule(String name)
	{
		setValue("defaultFlowsRule", name);
	}

	public FilterSelector getDefaultJobsRule()
	{
		FilterSelector rule = getJobFilter(getValue("defaultJobsRule", null));
		return (rule != null ? rule : new FilterSelector());
	}

	/** Adds a new filter for the owner and saves; false when the name is taken or unsaved. */
	public boolean writeFilter(FilterSelector filter, String owner)
	{
		if (filter == null || filter.getName() == null || getFilter(filter.getName(), owner) != null)
			return (false);
		return (putFilter(filter, owner));
	}

	/** Changes an existing filter of the owner and saves; false when there is none. */
	public boolean updateFilter(FilterSelector filter, String owner)
	{
		if (filter == null || getFilter(filter.getName(), owner) == null)
			return (false);
		return (putFilter(filter, owner));
	}

	public boolean removeFilter(FilterSelector filter, String owner)
	{
		if (filter == null || getFilter(filter.getName(), owner) == null)
			return (false);
		setValue(FILTER + owner + "." + filter.getName(), null);
		return (saveExisting());
	}

	private boolean putFilter(FilterSelector filter, String owner)
	{
		setValue(FILTER + owner + "." + filter.getName(), filter.getPattern() != null ? filter.getPattern() : "");
		return (saveExisting());
	}

	private FilterSelector getFilter(String name, String owner)
	{
		if (name == null)
			return (null);
		String pattern = getValue(FILTER + owner + "." + name, null);
		return (pattern != null ? new FilterSelector(name, null, pattern) : null);
	}

	private List<FilterSelector> getFilters(String owner)
	{
		String prefix = FILTER + owner + ".";
		List<FilterSelector> filters = new ArrayList<FilterSelector>();
		for (String key : getKeys(prefix))
			filters.add(new FilterSelector(key.substring(prefix.length()), null, getValue(key, "")));
		return (filters);
	}
}
