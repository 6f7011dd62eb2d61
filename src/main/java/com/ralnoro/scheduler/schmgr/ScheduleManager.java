/*
 * Serves as the console navigation plugin for scheduling work: the constructor builds a
 * ServerUtilities delegate and a UserOptions store, and most methods then forward to one of those
 * two objects and wrap the results in Swing dialogs. Tree nodes under the RootNode are found by
 * flow or job id and refreshed, and a submitted flow may then be resubmitted automatically. Long
 * server calls run inside a ProgressIndicator through small Runnable inner classes, whose results
 * or caught exceptions are read through getters once execute returns. A static m_this holds the
 * latest instance. A cache of jobs and subflows in m_fulljfjoblist is loaded lazily under the
 * static critsect lock, and other methods clear or extend it; console connect and disconnect
 * events update authentication on a separate thread.
 */
package com.ralnoro.scheduler.schmgr;

import com.ralnoro.console.ConsoleChangeEvent;
import com.ralnoro.console.ConsoleChangeListener;
import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.plugins.AbstractNavigationPlugin;
import com.ralnoro.console.plugins.AbstractNode;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.PluginChangeEvent;
import com.ralnoro.console.plugins.PluginChangeListener;
import com.ralnoro.console.utils.WindowUtil;
import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.net.crypto.SealedString;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.api.servers.ip.DIPServiceProxy;
import com.ralnoro.scheduler.api.servers.lsf.LSFScheduler;
import com.ralnoro.scheduler.api.servers.sasjfs.SASJFSServiceProxy;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DeployedJobCodeGenerationInterface;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FileEventInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobDeployerInterface;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SASAppServer;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerResultSet;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.model.TimeEventInfo;
import com.ralnoro.scheduler.schmgr.visuals.AdvancePropertiesDialog;
import com.ralnoro.scheduler.schmgr.visuals.LSFTimeEventDialog;
import com.ralnoro.scheduler.server.ServerFlowInfo;
import com.ralnoro.scheduler.server.ServerJobInfo;
import com.ralnoro.scheduler.server.ServerUtilities;
import com.ralnoro.scheduler.visuals.swing.DeployedJobDialog;
import com.ralnoro.scheduler.visuals.swing.FileEventDialog;
import com.ralnoro.scheduler.visuals.swing.IconUtil;
import com.ralnoro.scheduler.visuals.swing.LoginDialog;
import com.ralnoro.scheduler.visuals.swing.MessageUtil;
import com.ralnoro.scheduler.visuals.swing.ProgressIndicator;
import com.ralnoro.scheduler.visuals.swing.RedeployedJobDialog;
import com.ralnoro.scheduler.visuals.swing.StandardDialog;
import com.ralnoro.scheduler.visuals.swing.TimeEventDialog;
import com.ralnoro.scheduler.visuals.swing.TimeEventInterface;
import com.ralnoro.scheduler.visuals.swing.TriggerEventDialog;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.CallbackCancelledException;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.security.authentication.omr.client.AuthenticationClientHelper;
import com.ralnoro.swing.visuals.remotefileselector2.BaseRemoteFileSelectorPanel;
import com.ralnoro.swing.visuals.remotefileselector2.IFileServiceSelectorPanel;
import com.ralnoro.swing.visuals.remotefileselector2.InformationServicesSelectorPanel;
import com.ralnoro.swing.visuals.remotefileselector2.RemoteFileSelectorDialog;
import com.ralnoro.workspace.WAPropertyDialog;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WorkspaceFile;
import com.ralnoro.workspace.mgmt.visuals.Server;
import com.ralnoro.workspace.mgmt.visuals.ServerWizard;
import com.ralnoro.workspace.plugins.AboutInterface;

import java.awt.Cursor;
import java.awt.Frame;
import java.io.IOException;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

//--------------------------------------------------------------------------------------
// Plugin class for Scheduler node in main tree view.
//--------------------------------------------------------------------------------------
public class ScheduleManager extends AbstractNavigationPlugin implements PromptCallbackInterface, ConsoleChangeListener
{
	// Externalized messages for this plugin.
	private final static PluginResourceBundle m_bundle = new PluginResourceBundle(ScheduleManager.class);

	/**
	 * Static handle to the most recently constructed plugin, returned by getScheduleManager; each
	 * new construction overwrites it, and it stays null until the first constructor runs.
	 */
	private static ScheduleManager m_this = null;
	/**
	 * Console passed to the constructor; it is assigned only after the server utilities and user
	 * options exist, and is used for the listener registration and the repository lookup in
	 * secondaryInitialization.
	 */
	private ConsoleInterface m_sasmc = null;
	/**
	 * Delegate for almost all metadata and server work in this class; setServerUtilities replaces
	 * it and disposes the previous instance when a different object is installed.
	 */
	private ServerUtilities m_serverUtil = null;
	/**
	 * Per-user settings (last used servers and folders, filters, flags) read and written by the
	 * many pass-through getters and setters below; saveUserOptions persists them and dispose
	 * closes them.
	 */
	private UserOptions m_userOptions = null;
	/**
	 * Cached list of every job and subflow. Null means not loaded yet: getAllJobsAndFlows fills it
	 * on demand, clearJobsAndFlows resets it, and the add and remove helpers only change it once
	 * it has been loaded.
	 */
	private List<JobInfo> m_fulljfjoblist = null;
	/**
	 * Static lock shared by every instance, held only while getAllJobsAndFlows decides whether to
	 * load the cache and loads it.
	 */
	private static Object critsect = new Object ();
	boolean m_listAvailable;

	private static final Logger LOGGER = Logger.getLogger(ScheduleManager.class);

	//-----------------
	// Other constants.
	//-----------------
	public static final int OKAY = 0;
	public static final int NOT_REMOVED_FROM_SCHEDULER = 1;
	public static final int NOT_REMOVED_FROM_METADATA = 2;
	
	/**
	 * Time zone orientation values; getTimeEventDialog compares a scheduler's orientation with
	 * Tzclient to decide whether the portable time event dialog shows a time zone choice.
	 */
	public final static String Tzclient = "client";
	public final static String Tzserver = "server";

	/**
	 * Constructor, which delegates to superclass.
	 */
	public ScheduleManager (ConsoleInterface console)
	{
		// The superclass must be initialised first because the session context and the inherited
		// console reference used below come from it.
		super(console);

		// Setup Deployed Job Server Code
		System.setProperty("DIP_RunningInsideScheduleManager", Boolean.toString(true));
		// Both flags are JVM-wide system properties set to "true" before any ServerUtilities is
		// created, so code that reads them later in the same process sees them already set.
		System.setProperty("SASJFS_RunningInsideScheduleManager", Boolean.toString(true));

		// The static handle is published before construction finishes, so a call to
		// getScheduleManager made from inside the ServerUtilities constructors below already
		// receives this partly built instance.
		m_this = this;
		// Instantiate the server utilities.
		try
		{
			// When the console has a session, the delegate is built from the session and its user
			// context; without a session, or when building it throws RemoteException or
			// SchedulerException, the single-argument constructor that takes this plugin is used
			// instead, so m_serverUtil is never left null.
			SessionContextInterface sessionContext = m_console.getSessionContext();
			if(sessionContext != null)
			{
				UserContextInterface userContext = sessionContext.getUserContext();
				m_serverUtil = new ServerUtilities(sessionContext, userContext);
				m_serverUtil.setDefaultSessionContext(sessionContext);
				// The plugin also answers the library's prompts (a scheduling server login).
				m_serverUtil.setPromptCallbackInterface(this);
			}
			else
			{
				// Fallback path taken when the console has no session context yet.
				m_serverUtil = new ServerUtilities(this);
			}
		}
		catch (RemoteException re)
		{
			m_serverUtil = new ServerUtilities(this);
		}
		catch (SchedulerException re)
		{
			m_serverUtil = new ServerUtilities(this);
		}
		// The options object is created and linked back to this manager before its values are
		// copied into the server utilities further down, which needs it to exist.
		m_userOptions = new UserOptions();
		m_userOptions.setManager(this);
		
		m_sasmc = console;
		// The name of the plugin will be shown on the top-level node in the
		// left navigation tree frame, and in the Add/Remove Plugins panel.
		setName(m_bundle.getString("ScheduleManager.PluginNode.txt"));
		// Name and description come from the resource bundle; the name must be set before the
		// RootNode is built, because the node takes its label from getName.
		setDescription(m_bundle.getString("ScheduleManager.PluginNodeDescription.txt"));
		_setCategoryID ("Environment");
		setIcon(IconUtil.getImageIcon(IconUtil.NODE_Schmgr));
		// The root of this plugin's navigation tree; getNodeFromInfo walks its direct children
		// when looking up flows and jobs.
		setRootNode (new RootNode(this,getName()));

		// Listen for console connection changes.
		m_sasmc.addConsoleListener(this);

		// Set the application wide properties to the user options.
		m_serverUtil.setAllowFlowPrefixForLogfile(m_userOptions.isLogfilePrefixedWithFlowname());
		// Only these two options are copied into the delegate at construction time; the
		// application server resource option is copied later in secondaryInitialization.
		m_serverUtil.setOutputfile(m_userOptions.isOutputfile());

		// In debug mode the plugin name and version from the bundle are printed to standard output
		// once per construction.
		if (isDebug())
		{
			String message = MessageUtil.messageString("{0} ({1})",
					m_bundle.getString("AboutScheduler.Name.txt"),
					m_bundle.getString("AboutScheduler.Version.txt"));
			System.out.println(message);
		}
	}

	/**
	 * Fixed fallback folder path, used by secondaryInitialization when the user has no saved last
	 * flow folder.
	 */
	public static String getDefaultFolder()
	{
		return "/Shared Data";
	}
	
	/**
	 * Pure delegation; the folder is resolved by the server utilities, which hold the user and
	 * repository context.
	 */
	public SASFolder getMyFolder()
	{
		return (m_serverUtil.getMyFolder());
	}
	
	/**
	 * Resolves a folder path to a SASFolder through the server utilities; the caller passes the
	 * path to look up.
	 */
	public SASFolder getFolder(String defaultDefaultFolder)
	{
		return (m_serverUtil.getFolder(defaultDefaultFolder));
	}
	
	public void secondaryInitialization(boolean reset)
	{
		/*
			When a reset is requested, the current Metadata Repository ID is
			retrieved from the console and passed on to the server utilities.
			The default User Context and the app server resource option are
			then set.
		*/
		if (reset)
		{
			// getRepositoryID returns null on any failure; in that case the delegate is not
			// re-initialised, but the default folder, user context and resource option below are
			// still applied.
			String repos = getRepositoryID(m_sasmc);
			if (repos != null)
			{
				m_serverUtil.secondaryInitialization(reset, isDebug(), "ScheduleManager", repos);
			}
		}

		//-------------------------------------
		// Verify Default Library Folder is set.
		//-------------------------------------
		String defaultDefaultFolder = getDefaultFolder();
		// The user's last flow folder is passed on when one is saved; else the default is.
		String userDefaultFolder = m_userOptions.getLastFlowFolderLocation();
		if (userDefaultFolder == null)
		{
			userDefaultFolder = defaultDefaultFolder;
		}
		// Example: with no saved flow folder the delegate receives "/Shared Data"; with a saved
		// location such as "/Projects/Flows" it receives that path instead.
		m_serverUtil.setDefaultFolder(userDefaultFolder);

		// Runs after the default folder is set, on every call and not only on reset.
		m_serverUtil.setDefaultUserContext();
		m_serverUtil.setAppServerResource(m_userOptions.isAppServerResource());
	}
	
	/**
	 * Returns null if no ScheduleManager has been constructed yet.
	 */
	public static ScheduleManager getScheduleManager()
	{
		return m_this;
	}

	/**
	 * Returns the current running workspace object for access to gui elements.
	 * @return Frame, the workspace gui object currently executing.
	 */
	public Frame getMainFrame()
	{
		// The workspace is itself the Frame, and it serves as the parent window for most dialogs
		// in this class.
		return (Workspace.getWorkspace());
	}

	/**
	 * Sets the text on the Main Window's status line.
	 */
	public static void setStatusText (String message)
	{
		// Static, so it relies on the workspace singleton existing rather than on any plugin
		// instance.
		Workspace.getWorkspace().setStatusText(message);
	}

	/**
	 * Clears any defined callback handler credentials.  This must be used when an application
	 * server name changes in the logical application server definition.
	 *
	 * @return	boolean.	Returns true if the removal was successful.  Otherwise, false.
	 *
	 */
	public boolean clearChallengeCallbackHandler()
	{
		// The result comes straight from the server utilities.
		return (m_serverUtil.clearChallengeCallbackHandler());
	}
	
	/**
	 * refreshNodeFromInfo
	 * 
	 * This method does an event driven refresh of the node identified by the
	 * 	DisplayInfo object.
	 * 
	 * @param DisplayInfo object of either ServerFlowInfo or ServerJobInfo type.
	 * 
	 * @return boolean.	Returns true if the refresh was successful.  Otherwise, false.
	 *
	 */
	public boolean refreshNodeFromInfo(DisplayInfo info)
	{
		//---------------------------------------------
		//	Only two DisplayInfo types are handled:
		//		1)	ServerFlowInfo
		//		2)	ServerJobInfo
		//
		//	Get details to identify refresh node
		//---------------------------------------------
		if (info instanceof ServerFlowInfo)
		{
			// A flow info is matched to its tree node by id across the top-level flow nodes; a
			// flow with no id, or one not shown in the tree, gives a null node, and the overload
			// below then returns false.
			ServerFlowInfo finfo = (ServerFlowInfo)info;				//	FlowInfo has an identifier.
			AbstractNode node = getNodeFromInfo(finfo);
			return(refreshNodeFromInfo(node, info));
		}
		else if (info instanceof ServerJobInfo)
		{
			// A job info is matched by id anywhere under the top-level flow nodes; only a JobNode
			// match counts.
			JobNode node = getNodeFromInfo((ServerJobInfo)info);
			return(refreshNodeFromInfo(node, info));
		}

		// Any other DisplayInfo type is not refreshed.
		return(false);
	}
	
	/**
	 * refreshNodeFromInfo
	 * 
	 * This method does an event driven refresh of the node identified by the
	 * 	DisplayInfo object.
	 * 
	 * @param DisplayInfo object of either ServerFlowInfo or ServerJobInfo type.
	 * 
	 * @return boolean.	Returns true if the node was refreshed.  Otherwise, false.
	 *
	 */
	public boolean refreshNodeFromInfo(AbstractNode node, DisplayInfo info)
	{
		// Refreshes the given node and then, when the auto-reschedule option is on and the related
		// flow is already submitted, resubmits it silently through interactiveAutoSubmit. A failed
		// resubmission only shows a warning, and SchedulerException is swallowed (printed in debug
		// mode), so the return value reflects only whether a node was refreshed.
		if (info instanceof ServerFlowInfo)
		{
			ServerFlowInfo finfo = (ServerFlowInfo)info;				//	FlowInfo has an identifier.
			if (node != null)
			{
				node.refresh();

				//-----------------------------------------------
				//	Check for possible auto resubmit for a flow.
				//-----------------------------------------------
				if (isAutoReschedule() && finfo.isFlowSubmitted())
				{
					try
					{
						// interactiveAutoSubmit returns false for a flow without a scheduler, for
						// an empty flow or for a failed connection; each of these cases gets this
						// extra warning naming the flow.
						if (!interactiveAutoSubmit(finfo))
						{
							MessageUtil.displayMessage(getMainFrame(),
									m_bundle.messageString("ScheduleManager.ErrorMsg.ReSubmitFlowFailed.msg.fmt", finfo.getName()),
									m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt"),
									JOptionPane.WARNING_MESSAGE);
						}
					}
					catch (SchedulerException se)
					{
						if (isDebug())
							se.printStackTrace();
					}
				}
				// True even when the resubmission failed, because the refresh itself happened.
				return (true);
			}
		}
		else if (info instanceof ServerJobInfo)
		{
			if (node != null)
			{
				node.refresh();

				//-----------------------------------------------------------------------------------
				//	Check for possible auto resubmit for the flow of the parent node.
				//-----------------------------------------------------------------------------------
				try
				{
					// For a job the flow to resubmit is the parent node's flow, taken from the
					// FlowNode, not from the job info.
					NodeInterface parentNode = (NodeInterface)node.getParent();
					if (parentNode != null)
					{
						ServerFlowInfo parent_info = ((FlowNode)parentNode).getFlowInfo();
						// The auto-reschedule option is read from a freshly created UserOptions on
						// each call, so a change saved elsewhere takes effect without restarting.
						if (isAutoReschedule())
						{
							if (parent_info != null && parent_info.isFlowSubmitted())
							{
								if (!interactiveAutoSubmit(parent_info))
								{
									MessageUtil.displayMessage(getMainFrame(),
											m_bundle.messageString("ScheduleManager.ErrorMsg.ReSubmitFlowFailed.msg.fmt", parent_info.getName()),
											m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt"),
											JOptionPane.WARNING_MESSAGE);
								}
							}
						}
					}
				}
				catch (SchedulerException se)
				{
					if (isDebug())
						se.printStackTrace();
				}
				return (true);
			}
		}
		else
		{
			// Fallback for other DisplayInfo kinds: the node is always refreshed, but true is
			// returned only when the info is a FlowInfo, and the flow to resubmit is then read
			// from the node, which is cast to FlowNode.
			if (node != null)
			{
				node.refresh();
				
				if (info instanceof FlowInfo)
				{
					ServerFlowInfo finfo = ((FlowNode)node).getFlowInfo();
					if (isAutoReschedule() && finfo.isFlowSubmitted())
					{
						try
						{
							if (!interactiveAutoSubmit(finfo))
							{
								MessageUtil.displayMessage(getMainFrame(),
										m_bundle.messageString("ScheduleManager.ErrorMsg.ReSubmitFlowFailed.msg.fmt", finfo.getName()),
										m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt"),
										JOptionPane.WARNING_MESSAGE);
							}
						}
						catch (SchedulerException se)
						{
							if (isDebug())
								se.printStackTrace();
						}
					}
					// Reached only for a FlowInfo; a refreshed node of another kind falls through
					// and returns false.
					return (true);
				}
			}
		}
		// False when the node is null or the info type has no branch above.
		return (false);
	}

	/**
	 * Searches from the root with no parent restriction.
	 */
	public AbstractNode getNodeFromInfo (ServerFlowInfo info)
	{
		return (getNodeFromInfo(info, null));
	}

	/**
	 * Walks the root's direct children. Without a parent (or with the root itself) only the
	 * top-level flow nodes are compared, because subnodes are not checked. Example: children A
	 * with id "f1" and B with id "f2"; an info with id "f2" returns B, while a subflow nested
	 * under A is not found this way. With another parent, the top-level node whose id equals the
	 * parent's flow id (or the info's id when the parent has no flow info) must be that same
	 * parent object, and only then is its whole subtree searched for the info's id.
	 */
	public AbstractNode getNodeFromInfo (ServerFlowInfo info, NodeInterface parent)
	{
		// A flow not yet committed has no id and cannot match any node.
		if (info.getId() == null)		// Probably a new Flow.
			return (null);

		RootNode root = (RootNode)getRootNode();
		for (int x = 0; x < root.getChildCount(); x++)
		{
			if(parent != null && parent != root)
			{
				FlowNode p = ((FlowNode)parent);
				String id = p.getFlowInfo() != null ? p.getFlowInfo().getId() :info.getId();
				// Shallow match only: this finds which top-level node corresponds to the given
				// parent.
				AbstractNode node = findNode(id, (AbstractNode)root.getChildAt(x), false);
				if(parent == node)
				{
					// Deep search below the confirmed parent; on a miss the loop goes on with the
					// other top-level children.
					AbstractNode subnode = findNode(info.getId(), node);
					if(subnode != null)
						return (subnode);
					
				}
			}
			else
			{
				AbstractNode node = findNode(info.getId(), (AbstractNode)root.getChildAt(x), false);
				if (node != null)
					return (node);
			}
		}

		return (null);
	}
	
	/**
	 * Searches every top-level flow with no parent restriction.
	 */
	public JobNode getNodeFromInfo (ServerJobInfo info)
	{
		return (getNodeFromInfo(info, null));
	}

	/**
	 * With a parent, only the top-level child that is the same object as the parent is searched,
	 * to full depth. Without one, each top-level subtree is searched in turn and the first JobNode
	 * with the id wins; if a subtree's first match is a FlowNode, that subtree is skipped and the
	 * next one is tried.
	 */
	public JobNode getNodeFromInfo (ServerJobInfo info, NodeInterface parent)
	{
		// A job info without an id cannot match, so null is returned at once.
		if (info.getId() == null)		// new Flow Case.
			return (null);

		RootNode root = (RootNode)getRootNode();
		for (int x = 0; x < root.getChildCount(); x++)
		{
			if(parent != null)
			{
				AbstractNode flownode = (AbstractNode)root.getChildAt(x);
				if(parent == flownode)
				{
					AbstractNode node = findNode(info.getId(), flownode);
					if(node instanceof JobNode)
						return ((JobNode)node);
				}
				
			}
			else
			{
				AbstractNode node = findNode(info.getId(), (AbstractNode)root.getChildAt(x));
				if (node instanceof JobNode)
					return ((JobNode)node);
			}
		}

		return (null);
	}

	/**
	 * Default search descends through subflows.
	 */
	private AbstractNode findNode (String jfjobId, AbstractNode node)
	{
		return (findNode(jfjobId, node, true));
	}

	/**
	 * A FlowNode matches on its flow id and, when checkSubNodes is set, its children are searched
	 * depth-first (recursive calls always descend). A JobNode matches on its job id, falling back
	 * to its flow id and then to the placeholder "missing" when both infos are null. Any other
	 * node type returns null without descending. Matching is exact, case-sensitive string
	 * equality.
	 */
	private AbstractNode findNode (String jfjobId, AbstractNode node, boolean checkSubNodes)
	{
		if(node instanceof FlowNode)
		{
			String id = ((FlowNode)node).getFlowInfo().getId();
			if (jfjobId.compareTo(id) == 0)
				return (node);

			if(checkSubNodes)
			{
				for (int x = 0; x < node.getChildCount(); x++)
				{
					AbstractNode cnode = findNode(jfjobId, (AbstractNode)node.getChildAt(x));
					if (cnode != null)
						return (cnode);
				}
			}
		}
		else if(node instanceof JobNode)
		{
			DisplayInfo d = ((JobNode)node).getJobInfo();
			DisplayInfo s = ((JobNode)node).getFlowInfo();
			// The placeholder keeps the comparison below from receiving a null id when a job node
			// carries neither info.
			String	id = d != null ? d.getId() : s != null ? s.getId(): "missing";
			if (jfjobId.compareTo(id) == 0)
				return (node);
		}
		return (null);
	}

	/**
	 * Delegates; RemoteException from the metadata lookup reaches the caller.
	 */
	public List<SASAppServer> getAppServersWithDeployedDirectories() throws RemoteException
	{
		return (m_serverUtil.getAppServersWithDeployedDirectories());
	}

	/**
	 * Delegates to the server utilities for the directories defined on the given application
	 * server.
	 */
	public List<DirectoryInfo> getDirectories(SASAppServer server)
	{
		return (m_serverUtil.getDirectories(server));
	}

	/**
	 * The server utilities decide whether the directory may be removed; this class adds no checks
	 * of its own.
	 */
	public boolean okayToDeleteDirectory(DirectoryInfo dinfo)
	{
		return (m_serverUtil.okayToDeleteDirectory(dinfo));
	}

	/**
	 * Delegates the uniqueness check to the server utilities.
	 */
	public boolean isUniqueDirectory(String name)
	{
		return (m_serverUtil.isUniqueDirectory(name));
	}

	/**
	 * Returns the help system product package identifier for this plugin.
	 * This package is the file folder that the help file(s) resides in.
	 * @return String, help system product package identifier
	 */
	public String getHelpProduct()
	{
		// Constant help package identifier; no server access is involved.
		return ("scheduler");
	}

	/**
	 * The old delegate is disposed only when a different object replaces it, so passing the
	 * current instance again does not dispose it. The new delegate is always re-registered to use
	 * this plugin for prompts.
	 */
	public void setServerUtilities(ServerUtilities serverUtil)
	{
		if(m_serverUtil != null && m_serverUtil != serverUtil)
			m_serverUtil.dispose();
		m_serverUtil = serverUtil;
		m_serverUtil.setPromptCallbackInterface(this);
	}

	/**
	 * Exposes the live delegate, not a copy, so callers share its caches and connections.
	 */
	public ServerUtilities getServerUtilities()
	{
		return (m_serverUtil);
	}

	/**
	 * Delegates; both exception types propagate unchanged.
	 */
	public SortedSet<DisplayInfo> getNonAssociatedJobsFromRepository() throws RemoteException, SchedulerException
	{
		return (m_serverUtil.getNonAssociatedJobsFromRepository());
	}

	/**
	 * Delegates; both exception types propagate unchanged.
	 */
	public SortedSet<DisplayInfo> getJobObjectsFromRepository() throws RemoteException, SchedulerException
	{
		return (m_serverUtil.getJobObjectsFromRepository());
	}

	/**
	 * Dispatches on the runtime type. DirectoryInfo is tested through an Object cast because it is
	 * not a DisplayInfo type at compile time. A JobInfo is never deleted here and always gives
	 * false. A FlowInfo is wrapped in a ServerFlowInfo, with this plugin as prompt callback, and
	 * removed from metadata only.
	 */
	public boolean delete(DisplayInfo info)
	{
		if (((Object)info) instanceof DirectoryInfo)
			return (m_serverUtil.deleteDirectory((DirectoryInfo)(Object)info));
		else if (info instanceof JobInfo)
			return (false);
		else if (info instanceof FlowInfo)
			return (m_serverUtil.deleteFlowFromMetadata(new ServerFlowInfo((FlowInfo)info, m_serverUtil, this))) ;

		return (false);
	}

	/**
	 * The filter list is passed through unchanged; displayOnly is interpreted by the server
	 * utilities.
	 */
	public List<JobInfo> getDeployedJobs(List filter, boolean displayOnly) throws SchedulerException
	{
		return (m_serverUtil.getDeployedJobs(filter, displayOnly));
	}

	/**
	 * Only the job's name is validated, against the rules of the given scheduling server.
	 */
	public boolean isValidJobName(JobInfo jinfo, SchedulerServerInfo ssi)
	{
		return (m_serverUtil.isValidJobName(jinfo.getName(), ssi));
	}

	public boolean isJobSourceFile(JobInfo jinfo)
	{
		return (m_serverUtil.isJobSourceFile(jinfo));
	}

	public boolean isValidJobSourceFile(JobInfo jinfo)
	{
		return (m_serverUtil.isValidJobSourceFile(jinfo));
	}

	/**
	 * The invalid characters depend on the scheduling server type, so the server info is passed
	 * along.
	 */
	public String getInvalidCharsJob(SchedulerServerInfo ssi)
	{
		return (m_serverUtil.getInvalidCharsJob(ssi));
	}
	
	public String getInvalidCharsFile()
	{
		// Static constant, so no server connection is needed.
		return (ServerUtilities.INVALIDFILENAMECHARACTERS);
	}

	public int getMaxJobPriority(SchedulerServerInfo ssi)
	{
		// The limit comes from the scheduler described by ssi.
		return (m_serverUtil.getMaxJobPriorityFromScheduler(ssi));
	}

	/**
	 * Static mirror of the workspace debug flag; it gates stack trace printing throughout this
	 * class.
	 */
	public static boolean isDebug ()
	{
		return (Workspace.isDebug());
	}

	/**
	 * The user options object also serves as this plugin's workspace file.
	 */
	public WorkspaceFile getWorkspaceFile ()
	{
		return (m_userOptions);
	}

	public boolean isAllowPasswordCache()
	{
		return (m_serverUtil.isAllowPasswordCache());
	}

	/**
	 * Read from the user options each time, so a saved change shows immediately.
	 */
	public boolean isImportActivated()
	{
		return (m_userOptions.isImportActivated());
	}
	
	public boolean isValidateCmdlineActivated()
	{
		return (m_userOptions.isValidateCmdlineActivated());
	}
	
	public boolean isConsoleActivated()
	{
		return (m_userOptions.isConsoleActivated());
	}
	
	public boolean showWarnings()
	{
		return (m_userOptions.showWarnings());
	}
	
	/**
	 * Also passed into background submissions and resubmissions to decide how deletion failures on
	 * the scheduler are handled.
	 */
	public boolean errorOnFlowDeletionFailure()
	{
		return (m_userOptions.errorOnDeletionFromScheduler());
	}
	
	public int getMaximumPredecessorsPerJob()
	{
		return (m_userOptions.getMaximumPredecessorsPerJob());
	}

	/**
	 * Flow filters and job filters are stored in the same options object, kept apart by an owner
	 * constant.
	 */
	public List<FilterSelector> getFlowFilters()
	{
		return (m_userOptions.getFlowFilters());
	}

	public FilterSelector getFlowFilter(String name)
	{
		return (m_userOptions.getFlowFilter(name));
	}

	public List<FilterSelector> getJobFilters()
	{
		return (m_userOptions.getJobFilters());
	}
	
	public FilterSelector getJobFilter(String name)
	{
		return (m_userOptions.getJobFilter(name));
	}
	
	public FilterSelector getDefaultFlowsRule()
	{
		return (m_userOptions.getDefaultFlowsRule());
	}

	public FilterSelector getDefaultJobsRule()
	{
		return (m_userOptions.getDefaultJobsRule());
	}

	/**
	 * Write, update and remove take an owner constant, FLOW_OWNER or JOB_OWNER, so the same filter
	 * store holds both kinds without mixing them.
	 */
	public boolean writeFlowFilter(FilterSelector filter)
	{
		return (m_userOptions.writeFilter(filter, UserOptions.FLOW_OWNER));
	}
	
	public boolean updateFlowFilter(FilterSelector filter)
	{
		return (m_userOptions.updateFilter(filter, UserOptions.FLOW_OWNER));
	}
	
	/**
	 * Same operation as writeFlowFilter but filed under the job owner constant.
	 */
	public boolean writeJobFilter(FilterSelector filter)
	{
		return (m_userOptions.writeFilter(filter, UserOptions.JOB_OWNER));
	}
	
	public boolean updateJobFilter(FilterSelector filter)
	{
		return (m_userOptions.updateFilter(filter, UserOptions.JOB_OWNER));
	}
	
	public boolean removeFlowFilter(FilterSelector filter)
	{
		return (m_userOptions.removeFilter(filter, UserOptions.FLOW_OWNER));
	}
	
	public boolean removeJobFilter(FilterSelector filter)
	{
		return (m_userOptions.removeFilter(filter, UserOptions.JOB_OWNER));
	}
	
	/**
	 * Last-used values are remembered so the deploy dialog can be preselected next time.
	 */
	public String getLastSchedulingServer()
	{
		return (m_userOptions.getLastSchedulingServer());
	}
	
	/**
	 * These setters always return true; they only change the in-memory options, and
	 * saveUserOptions must be called to persist them.
	 */
	public boolean setLastSchedulingServer (String schedulingserver)
	{
		m_userOptions.setLastSchedulingServer(schedulingserver);
		return (true);
	}
	
	public String getLastBatchServer()
	{
		return (m_userOptions.getLastBatchServer());
	}
	
	public boolean setLastBatchServer (String batchserver)
	{
		m_userOptions.setLastBatchServer(batchserver);
		return (true);
	}

	public String getLastDeploymentDirectory()
	{
		return (m_userOptions.getLastDeploymentDirectory());
	}
	
	public boolean setLastDeploymentDirectory (String directory)
	{
		m_userOptions.setLastDeploymentDirectory(directory);
		return (true);
	}

	public String getLastSourceDirectory()
	{
		return (m_userOptions.getLastSourceDirectory());
	}
	
	public boolean setLastSourceDirectory (String directory)
	{
		m_userOptions.setLastSourceDirectory(directory);
		return (true);
	}
	
	public String getLastFlowFolderLocation()
	{
		return (m_userOptions.getLastFlowFolderLocation());
	}

	public boolean setLastFlowFolderLocation (String folder)
	{
		m_userOptions.setLastFlowFolderLocation(folder);
		return (true);
	}

	public String getLastFolderLocation()
	{
		return (m_userOptions.getLastFolderLocation());
	}
	
	public boolean setLastFolderLocation (String folder)
	{
		m_userOptions.setLastFolderLocation(folder);
		return (true);
	}

	/**
	 * Reads the flag from the UserOptions passed in, not from m_userOptions, so callers can apply
	 * options that have not been saved yet.
	 */
	public boolean setAllowFlowPrefixForLogfile (UserOptions userOptions)
	{
		return (m_serverUtil.setAllowFlowPrefixForLogfile(userOptions.isLogfilePrefixedWithFlowname()));
	}
	
	public boolean setOutputfile (UserOptions userOptions)
	{
		return (m_serverUtil.setOutputfile(userOptions.isOutputfile()));
	}

	/**
	 * The flag lives in the server utilities; secondaryInitialization copies it there from the
	 * user options.
	 */
	public boolean isAppServerResource ()
	{
		return (m_serverUtil.isAppServerResource());
	}

	public void setAppServerResource (boolean flag)
	{
		m_serverUtil.setAppServerResource(flag);
	}
	
	/**
	 * Chooses between the portable and the scheduler-specific time event dialog in
	 * getTimeEventDialog.
	 */
	public boolean usePortableTimeEvent()
	{
		return (m_userOptions.usePortableTimeEvent());
	}
	
	public void setPortableTimeEvent (boolean flag)
	{
		m_userOptions.setPortableTimeEvent(flag);
	}

	public UserOptions getUserOptions()
	{
		return (m_userOptions);
	}

	/**
	 * Persists the in-memory user options, including the last-used locations recorded by deploy.
	 */
	public boolean saveUserOptions()
	{
		return (m_userOptions.saveExisting());
	}

	/**
	 * Opens the deploy dialog, preselected with the last used batch server, deployment directory,
	 * source path and folder. On OK every deployed job is added to the cached list, the choices
	 * made are recorded as the new last-used values and the options are saved. Any other dialog
	 * result returns at once with no side effects.
	 */
	public int deploy(DeployedJobCodeGenerationInterface codegen) throws RemoteException, SchedulerException
	{
		Frame frame = getMainFrame();
		JobDeployerInterface deployjobutil = m_serverUtil.getDeployedJobUtilities(this, codegen);
		// The same batch server query arguments are used by both redeploy overloads.
		List<BatchServerInfo> batchservers = m_serverUtil.getBatchServers(1, 0);
		String folder = this.getLastFolderLocation();
		SASFolder defaultFolder = null; 
		if(folder != null)
		{
			// The folder is resolved only when a last folder location has been saved; otherwise
			// the dialog gets a null default folder.
			defaultFolder = deployjobutil.getFolder(folder);
		}

		DeployedJobDialog dialog = new DeployedJobDialog(frame, "", DeployedJobDialog.Default_Title, batchservers, deployjobutil, this, false, defaultFolder, null);
		if (getLastBatchServer() != null)
			dialog.setDefaultBatchServer(getLastBatchServer());
		if (getLastDeploymentDirectory() != null)
			dialog.setDefaultDirectory(getLastDeploymentDirectory());
		if (getLastSourceDirectory() != null)
			dialog.setDefaultSourcePath(getLastSourceDirectory());
		dialog.makeVisible();

		int rc = dialog.getReturnValue();
		// Any dialog result other than OK returns without adding jobs or saving the last-used
		// locations.
		if (rc != StandardDialog.OK)
			return (rc);

		// Each source in the dialog results is treated as a JobInfo by the cast in the loop.
		List<DisplayInfo> jobs = dialog.getResults().getSources();
		if (jobs != null && jobs.size() > 0)
		{
			Iterator<DisplayInfo> i = jobs.iterator();
			while (i.hasNext())
			{
				JobInfo job = (JobInfo)i.next();
				// addJobToList does nothing when the cache has not been loaded or already holds an
				// equal job, so deploying never forces a metadata reload.
				addJobToList(job);
			}
		}
		
		if (dialog.getBatchServer() != null)
			setLastBatchServer(dialog.getBatchServer().getName());
		if (dialog.getDirectoryName() != null)
			setLastDeploymentDirectory(dialog.getDirectoryName());
		if (dialog.getSourcePath() != null)
			setLastSourceDirectory(dialog.getSourcePath());
		if (dialog.getFolder() != null)
			setLastFolderLocation(dialog.getFolder());

		// Saved on every OK, even when none of the recorded values changed.
		saveUserOptions();

		return (rc);
	}

	public int redeploy(ServerJobInfo info, DisplayInfo jinfo, DeployedJobCodeGenerationInterface codegen) throws RemoteException, SchedulerException
	{
		Frame frame = getMainFrame();
		JobDeployerInterface deployjobutil = m_serverUtil.getDeployedJobUtilities(this, codegen);
		List<BatchServerInfo> batchservers = m_serverUtil.getBatchServers(1, 0);
 
		// Single-job redeploy: the dialog is built for the given job info; the cache and the user
		// options are left untouched.
		RedeployedJobDialog dialog = new RedeployedJobDialog(frame, (JobInfo)jinfo, "", deployjobutil, this, batchservers);
		dialog.makeVisible();

		int rc = dialog.getReturnValue();
		return (rc);
	}

	/**
	 * Redeploys several jobs in one dialog, starting in the last used folder when one is saved;
	 * the result is the dialog's return value.
	 */
	public int redeploy(List<?> djobs, DeployedJobCodeGenerationInterface codegen) throws RemoteException, SchedulerException
	{
		Frame frame = getMainFrame();
		JobDeployerInterface deployjobutil = m_serverUtil.getDeployedJobUtilities(this, codegen);
		List<BatchServerInfo> batchservers = m_serverUtil.getBatchServers(1, 0);
 
		SASFolder defaultFolder = null;
		String folder = this.getLastFolderLocation();
		if(folder != null)
		{
			defaultFolder = deployjobutil.getFolder(folder);
		}

		RedeployedJobDialog dialog = new RedeployedJobDialog(frame, (List)djobs, deployjobutil, this, batchservers, defaultFolder);
		dialog.makeVisible();

		int rc = dialog.getReturnValue();
		return (rc);
	}

	public void clearJobsAndFlows()
	{
		// Forces the next getAllJobsAndFlows call to query the server again; this assignment does
		// not take the critsect lock.
		m_fulljfjoblist = null;
	}
	
	public void clearServerCaches()
	{
		// Safe to call before any delegate exists, because of the null check.
		if(m_serverUtil != null) 
			m_serverUtil.clearServerCaches();
	}

	/**
	 * Adds only when the cache is loaded and holds no equal entry (by equals); otherwise returns
	 * false.
	 */
	public boolean addFlowToList(JobInfo subflow)
	{
		if (m_fulljfjoblist != null && !m_fulljfjoblist.contains(subflow))
			return (m_fulljfjoblist.add(subflow));

		return (false);
	}

	public boolean addJobToList(JobInfo job)
	{
		if (m_fulljfjoblist != null && !m_fulljfjoblist.contains(job))
			return (m_fulljfjoblist.add(job));

		return (false);
	}

	/**
	 * Removes the first cached entry whose id equals the given id. The method returns immediately
	 * after remove, so the iterator is never advanced after the list is changed and no
	 * ConcurrentModificationException can occur.
	 */
	public boolean removeJobFromList(String id)
	{
		if (m_fulljfjoblist != null)
		{
			Iterator<JobInfo> i = m_fulljfjoblist.iterator();
			while (i.hasNext())
			{
				JobInfo info = i.next();
				if (info.getId().compareTo(id) == 0)
					return (m_fulljfjoblist.remove(info));
			}
		}

		return (false);
	}

	/**
	 * Linear scan of the cache for a subflow entry with exactly this name; the first match is
	 * fetched in full from the server by id. The cache is expected to be loaded before this is
	 * called.
	 */
	public FlowInfo getFlowByName(String name) throws SchedulerException
	{
		 Iterator<JobInfo> it = m_fulljfjoblist.iterator();
		 while(it.hasNext())
		 {
			 JobInfo jinfo = it.next();
			 if(jinfo.isSubflow() && jinfo.getName().equals(name))
				 return (m_serverUtil.getFlowInfoFromId(jinfo.getId()));
		 }
		 return (null);
	}

	/**
	 * Lazy loader: the first caller after a clear performs the server query while holding the
	 * static lock, and concurrent callers wait and then receive the same list. The field is
	 * returned after the lock is released.
	 */
	public List<JobInfo> getAllJobsAndFlows() throws RemoteException, Exception
	{
		synchronized (critsect)
		{
			if (m_fulljfjoblist == null)
			{
				/* The query by roles is used unless the "fast" system property is set. */
				String fast = System.getProperty("schedulemgr.flowlist.fast");

				// Example: starting the JVM with -Dschedulemgr.flowlist.fast set to any value
				// selects the non-role query; when the property is absent the role-based query is
				// used.
				if (fast == null)
					m_fulljfjoblist = m_serverUtil.getAllJobsAndFlowsByRoles(true);
				else
					m_fulljfjoblist = m_serverUtil.getAllJobsAndFlows(true);
			}
		}
		return (m_fulljfjoblist);
	}

	/* This class is used to implement a Thread for retrieving the full list of  **/
	/* Jobs and Flows from the MetadataServer.  This can be a lengthy process.   **/
	private class cRunnable_getJFJobs implements Runnable
	{
		List<JobInfo> mc_fulljfjoblist = null;
		boolean mc_readFromServer = false;
		Exception mc_exception = null;

		public cRunnable_getJFJobs (boolean readFromServer)
		{
			mc_readFromServer = readFromServer;
		}

		public List<JobInfo> getList ()
		{
			return (mc_fulljfjoblist);
		}

		public Exception getException ()
		{
			return (mc_exception);
		}

		public void run()
		{
			try
			{
				// Goes through the shared lazy loader, so an already loaded cache is returned
				// without a server call.
				mc_fulljfjoblist = getAllJobsAndFlows();
			}
			catch (Exception e)
			{
				// On failure the list is null and the exception is kept for the caller to rethrow.
				mc_fulljfjoblist = null;
				mc_exception = e;
			}
		}
	}

	public FlowInfo createFlow(String flowname, SchedulerServerInfo scheduler, SASFolder folder, List<DisplayInfo> listofJobs) throws SchedulerException
	{
		return (m_serverUtil.createFlow(flowname, scheduler, folder, listofJobs));
	}

	public boolean commitFlowToOMR(FlowInfo flow) throws SchedulerException, RemoteException
	{
		return (m_serverUtil.commitFlowToOMR(flow));
	}

	/**
	 * The filter and the items list are interpreted by the server utilities.
	 */
	public List<ServerFlowInfo> getFlows(FilterSelector select, List<?> itemsList)
	{
		return (m_serverUtil.getFlows(select, itemsList));
	}

	/**
	 * Returns the integer status from the server utilities unchanged.
	 */
	public int deleteScheduledFlow (ServerFlowInfo flow)
	{
		int rc = m_serverUtil.deleteScheduledFlow(flow);
		return (rc);
	}

	public int deleteUnscheduledFlow (ServerFlowInfo flow)
	{
		int rc = m_serverUtil.deleteUnscheduledFlow(flow);
		return (rc);
	}

	/**
	 * Returns the delegate's result unchanged.
	 */
	public boolean deleteFlowFromMetadata (ServerFlowInfo flow)
	{
		if (m_serverUtil.deleteFlowFromMetadata(flow))
			return (true);

		return (false);
	}

	public boolean fixUnableToDelete(ServerFlowInfo flow)
	{
		return (m_serverUtil.fixUnableToDelete(flow));
	}

	/**
	 * Filters by folder and excludes what is already in the flow, all inside the server utilities.
	 */
	public List<JobInfo> getAvailableJobsSubflowsByLocation(String folder, List<DisplayInfo> inFlow)
	{
		List<JobInfo> avail = m_serverUtil.getAvailableJobsSubflowsByLocation(folder, inFlow);
		return (avail);
	}

	/**
	 * Returns a two-element list: index 0 holds the jobs and index 1 the subflows that can still
	 * be added to flow flowid. Subflows are dropped when their name is in flowjoblist or their id
	 * is the flow's own id; jobs are dropped only when their name is in flowjoblist. Example:
	 * flowid "F1", flowjoblist ["jobA"], cache jobA, jobB, subflow F1, subflow F2 gives [[jobB],
	 * [F2]].
	 */
	public List<List<DisplayInfo>> getJobAndSubflowLists (String flowid, List<String> flowjoblist, boolean readFromServer)
	{
		List<List<DisplayInfo>> list = new ArrayList<List<DisplayInfo>>();
		List<DisplayInfo> joblist = new ArrayList<DisplayInfo>();
		List<DisplayInfo> flowlist = new ArrayList<DisplayInfo>();

		try
		{
			// Clearing first makes the background load below go back to the server instead of
			// returning the cached list.
			if (readFromServer)
				clearJobsAndFlows();

			String msg = m_bundle.getString("Common.BuildMetadataProgressIndicator.Message.txt");
			String title = m_bundle.getString("Common.BuildMetadataProgressIndicator.Title.txt");
			ProgressIndicator request = new ProgressIndicator(Workspace.getWorkspace(), msg, title);
			request.setDelayBeforeProgressCancelDialog(200);
			cRunnable_getJFJobs getJFJobs = new cRunnable_getJFJobs(true);
			request.execute(getJFJobs);

			List<JobInfo> fulljfjoblist = getJFJobs.getList();
			// The caught exception is rethrown into the catch blocks below only when the cache is
			// still empty after the load.
			if (m_fulljfjoblist == null && getJFJobs.getException()!= null)
				throw (getJFJobs.getException());

			int listsize = fulljfjoblist.size();

			for (int i = 0; i < listsize; i++)
			{
				JobInfo job = fulljfjoblist.get(i);

				if (job.isSubflow())
				{
					if (flowjoblist != null)
					{
						// The id comparison keeps a flow from being offered as its own subflow.
						if (!flowjoblist.contains(job.getName()) && job.getId().compareTo(flowid) != 0)
							flowlist.add(job);
					}
					else
					{
						if (job.getId().compareTo(flowid) != 0)
							flowlist.add(job);
					}
				}
				else
				{
					if (flowjoblist != null)
					{
						if (!flowjoblist.contains(job.getName()))
							joblist.add(job);
					}
					else
						joblist.add(job);
				}
			}
		}
		catch (RemoteException re)
		{
			// On any failure the job slot becomes null, while the subflow list keeps whatever was
			// collected before the failure.
			joblist = null;
		}
		catch (Exception mde)
		{
			joblist = null;
		}

		// The order of the two entries is fixed: callers read jobs at index 0 and subflows at
		// index 1.
		list.add(joblist);
		list.add(flowlist);

		return (list);
	}

	public boolean isValidFlowName(String name, SchedulerServerInfo ssi)
	{
		return (m_serverUtil.isValidFlowName(name, ssi));
	}

	/**
	 * The id lets the server utilities treat the flow's own current name as still unique.
	 */
	public boolean isUniqueFlow(String name, String id)
	{
		return (m_serverUtil.isUniqueFlow(name, id));
	}

	/* We don't log a message using this function.  We expect an                        */
	/* InvalidParameterException to occur when a circular dependency occurs.  The       */
	/* Message can be logged by the caller if desired.  ScheduleManager does not        */
	/* log a message.  It is the caller's responsibility to display the exception.      */
	public void checkCircularDependencies(FlowInfo flow, String subflow) throws InvalidParameterException, SchedulerException
	{
		// A wait cursor is shown while the check runs; it is set back to the default only after
		// the check returns without throwing.
		getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		try
		{
			m_serverUtil.checkCircularDependencies(flow, subflow);
		}
		catch (InvalidParameterException ex)
		{
			// InvalidParameterException passes through unchanged; every other exception is wrapped
			// in a SchedulerException that keeps the original as its cause.
			throw (ex);
		}
		catch (Exception ex)
		{
			SchedulerException se = new SchedulerException(ex.getLocalizedMessage());
			se.initCause(ex);
			throw (se);
		}

		getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Runs the server wizard over the class identifiers listed below and turns the server it
	 * creates into a BatchServerInfo. A ServerContext is unwrapped to the first component using it
	 * (cast to LogicalServer), and a LogicalServer to its own first using component. Wizard
	 * results other than 1 or 3, MdException and RemoteException all give null.
	 */
	public BatchServerInfo newBatchServer(String title)
	{
		BatchServerInfo sinfo = null;

		try
		{
			// Four class identifiers are passed to the wizard as its server type list; the array
			// is filled by index, so the assignment order has no effect.
			String[] listofServerTypes = new String[4];
			listofServerTypes[0] = "e20e54b3-e5f4-47ed-b21d-03109bf9a4b8";
			listofServerTypes[1] = "0069e914-b58c-4094-a686-a87df433ec4b";
			listofServerTypes[3] = "d6644527-7a09-4fe2-8bac-1caca2f6a46c";
			listofServerTypes[2] = "a1ff485f-9e44-4c82-90b5-062916cfa9b9";

			ServerWizard wizard = new ServerWizard(Workspace.getWorkspace(), m_serverUtil.getDefaultMdRepository(), title, listofServerTypes);
			wizard.show();

			Server server = (Server)wizard.getWizardData("Server");

			// Only return values 1 and 3 go on to build a result.
			if (wizard.getReturnValue() == 1 ||
				wizard.getReturnValue() == 3 )
			{
				ServerComponent sc = (ServerComponent)server.getDeployedComponent();

				if (sc instanceof ServerContext)
				{
					sc = (LogicalServer)sc.getUsingComponents().get(0);
				}

				if (sc instanceof LogicalServer)
				{
					sc = (ServerComponent)sc.getUsingComponents().get(0);
				}
				if (sc != null)
				{
					sinfo = new BatchServerInfo(sc.getName(),
											sc.getClassIdentifier());
					// Copies the remaining batch server properties from the metadata component
					// into the new info.
					MetaUtilities.setBatchServerProperties(sinfo, sc);
				}
				else
					sinfo = null;
			}
			else
				sinfo = null;
		}
		catch (MdException ex)
		{
		}
		catch (RemoteException ex)
		{
		}

		return (sinfo);
	}

	/**
	 * Same wizard flow as newBatchServer with six server type identifiers. Only a LogicalServer is
	 * unwrapped, one level, and the resulting info also receives the component's fully qualified
	 * id.
	 */
	public SchedulerServerInfo newSchedulerServer(String title)
	{
		SchedulerServerInfo sinfo = null;
		try
		{
			String[] listofServerTypes = new String[6];
			listofServerTypes[0] = "a1661499-5d7d-4fcc-8fc3-c6509853e116";
			listofServerTypes[1] = "8b4dc45a-f7c7-11e7-8c3f-9a214cf093ae";
			listofServerTypes[2] = "b379c9c1-89e0-4e72-ba43-6a416899b5dd";
			listofServerTypes[3] = "c8b4baf0-5f9f-488e-ba76-1201e1e81aef";
			listofServerTypes[4] = "ff3aab60-8926-4e88-8af3-4287787d7d7";
			listofServerTypes[5] = "c8b4baf0-5f9f-471e-ba76-1201e1e81aef";

			ServerWizard wizard = new ServerWizard(Workspace.getWorkspace(),m_serverUtil.getDefaultMdRepository(), title, listofServerTypes);
			wizard.show();

			Server server = (Server)wizard.getWizardData("Server");

			if (wizard.getReturnValue() == 1 ||
				wizard.getReturnValue() == 3 )
			{
				ServerComponent sc = (ServerComponent)server.getDeployedComponent();

				if (sc instanceof LogicalServer)
				{
					sc = (ServerComponent)sc.getUsingComponents().get(0);
				}
				if (sc != null)
				{
					sinfo = new SchedulerServerInfo(sc.getName(), sc.getClassIdentifier());
					// The fully qualified metadata id is stored so the scheduler can be looked up
					// again later.
					sinfo.setId(sc.getFQID());
				}
				else
					sinfo = null;
			}
			else
				sinfo = null;
		}
		catch (MdException ex)
		{
		}
		catch (RemoteException ex)
		{
		}
		return (sinfo);
	}
	
	/**
	 * Passes this plugin as the prompt callback; a cancelled credential prompt gives null with a
	 * printed stack trace, and other failures propagate.
	 */
	public IWorkspace checkConnectionToWorkspaceServer (BatchServerInfo batchserver) throws RemoteException, InvalidParameterException, SchedulerException
	{
		IWorkspace iworkspace = null;
		try
		{
			iworkspace = m_serverUtil.checkConnectionToWorkspaceServer(batchserver, this);
		}
		catch (CallbackCancelledException e)
		{
			iworkspace = null;
			e.printStackTrace();
		}
		return (iworkspace);
	}

	/**
	 * Application server variant with the same handling of a cancelled prompt.
	 */
	public IWorkspace checkConnectionToWorkspaceServer (SASAppServer appserver) throws RemoteException, InvalidParameterException, SchedulerException
	{
		IWorkspace iworkspace = null;
		try
		{
			iworkspace = m_serverUtil.checkConnectionToWorkspaceServer(appserver, this);
		}
		catch (CallbackCancelledException e)
		{
			iworkspace = null;
			e.printStackTrace();
		}
		return (iworkspace);
	}

	/**
	 * False when the flow has no scheduler. True without connecting when the server utilities
	 * report that the advanced properties need no connection. Otherwise connects under a wait
	 * cursor and returns the result; a SchedulerException gives false.
	 */
	public boolean checkSchedulerConnectionForProperties(ServerFlowInfo info)
	{
		SchedulerServerInfo sinfo = info.getInfo().getScheduler();
		if (sinfo == null)
			return (false);

		try
		{
			boolean isConnectionNeeded = m_serverUtil.isConnectionNeededForAdvanceProperties(sinfo);
			if (!isConnectionNeeded)
				return (true);

			getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			boolean rc = connectToSchedulingServer(info);

			getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return (rc);
		}
		catch (SchedulerException ex)
		{
			return (false);
		}
	}

	/**
	 * Same decision as checkSchedulerConnectionForProperties, but for time events and without
	 * changing the cursor.
	 */
	public boolean checkSchedulerConnectionForFlowEvents(ServerFlowInfo info)
	{
		SchedulerServerInfo sinfo = info.getInfo().getScheduler();
		if (sinfo == null)
			return (false);

		try
		{
			boolean isConnectionNeeded = m_serverUtil.isConnectionNeededForTimeEvents(sinfo);
			if (!isConnectionNeeded)
				return (true);

			boolean rc = connectToSchedulingServer(info);

			return (rc);
		}
		catch (SchedulerException ex)
		{
			return (false);
		}
	}

	/**
	 * Connects the flow's scheduler using options read from a freshly constructed UserOptions,
	 * which reflects the saved settings.
	 */
	public boolean connectToSchedulingServer(ServerFlowInfo info)
	{
		//-------------------------------------------------------------
		// Get currently saved values (in advance properties or via use)
		//-------------------------------------------------------------
		UserOptions userOptions = new UserOptions();
		m_userOptions.setManager(this);
		String timeZone = userOptions.getTimezoneOrientation();

		String stdout = userOptions.getDefaultStandardOutfile();
		String stderr = userOptions.getDefaultStandardErrfile();
		boolean scoping = userOptions.useFlowScoping();
		String flowDefDir = userOptions.getFlowDefinitionDirectory();

		// Status polling and history limits are forwarded as they are; their units are interpreted
		// by the server utilities.
		int statusCheckTimeout = userOptions.getStatusCheckTimeout();
		int statusCheckCycle = userOptions.getStatusCheckCycle();

		int maxHistory = userOptions.getMaxFlowHistory();
		int maxHistoryPerFlow = userOptions.getMaxHistoryForFlow();

		//-------------------------------------------------------------
		// Make Connection Now
		//-------------------------------------------------------------
		return (m_serverUtil.connectToSchedulingServer(info, timeZone, stdout, stderr, scoping, flowDefDir, statusCheckTimeout, statusCheckCycle, maxHistory, maxHistoryPerFlow));
	}

	/**
	 * Plain submit: the flow is treated as unmodified.
	 */
	public boolean interactiveSubmit(ServerFlowInfo info) throws SchedulerException
	{
		return interactiveSubmit(info, false);
	}

	/**
	 * Interactive submit. It stops early with false when there is no scheduler or the flow is
	 * empty, and with true when a modified flow was never submitted. It then resets the scheduler
	 * defaults, connects, asks for trigger settings, submits in the background and reports the
	 * outcome. After the trigger dialog has been shown, true is returned whatever the outcome.
	 */
	public boolean interactiveSubmit(ServerFlowInfo info, boolean modified) throws SchedulerException
	{
		SchedulerServerInfo scheduler = info.getInfo().getScheduler();
		if (scheduler == null)
			return (false);

		Frame frame = getMainFrame();

		// The modified flag only matters for flows never submitted; a submitted modified flow goes
		// through the full submission again.
		if (modified && !info.isFlowSubmitted())
			return (true);		// Modified but not submitted.

		if (info.getJobCount() <= 0)	// Empty Flow Case.
		{
			showResults(m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt"),
						new SchedulerResultSet(0, m_bundle.getString("ScheduleManager.ErrorMsg.EmptyFlowErrorMessage.txt"), info));
			return (false);
		}

		//-------------------------------------------------------------
		// Get currently saved values (in advance properties or via use)
		//-------------------------------------------------------------
		UserOptions userOptions = new UserOptions();
		m_userOptions.setManager(this);
		String timeZone = userOptions.getTimezoneOrientation();

		String stdout = userOptions.getDefaultStandardOutfile();
		String stderr = userOptions.getDefaultStandardErrfile();
		boolean scoping = userOptions.useFlowScoping();
		String flowDefDir = userOptions.getFlowDefinitionDirectory();

		int statusCheckTimeout = userOptions.getStatusCheckTimeout();
		int statusCheckCycle = userOptions.getStatusCheckCycle();

		int maxHistory = userOptions.getMaxFlowHistory();
		int maxHistoryPerFlow = userOptions.getMaxHistoryForFlow();

		//-------------------------------------------------------------
		// Reset the scheduler defaults for the flow.
		//-------------------------------------------------------------
		m_serverUtil.resetSchedulerDefaults(info, timeZone, stdout, stderr, scoping, flowDefDir, statusCheckTimeout, statusCheckCycle, maxHistory, maxHistoryPerFlow);

		//-------------------------------------------------
		// Connect to Scheduler Server using said Properties
		//-------------------------------------------------
		boolean connected = m_serverUtil.connectToSchedulingServer(info, timeZone, stdout, stderr, scoping, flowDefDir, statusCheckTimeout, statusCheckCycle, maxHistory, maxHistoryPerFlow);

		// A failed connection is reported with the scheduler's name and ends the submit with
		// false.
		if (!connected)
		{
			String message = m_bundle.messageString("ScheduleManager.ErrorMsg.UnableToConnectToScheduler.msg.fmt", scheduler.getName());
			MessageUtil.displayMessage(frame, message, m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt"), JOptionPane.ERROR_MESSAGE);
			return (false);
		}

		//-------------------------------------------------
		//	Check if Trigger parameters are set for a flow.
		//	This includes setting FileEvent trigger
		//	parameters.
		//-------------------------------------------------
		FlowInfo finfo = info.getInfo();
		TriggerEventDialog dlg = new TriggerEventDialog(frame, finfo, m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt"), this);
		
		//--------------------------------------------------------------------------
		//	Get interactive dialog for time trigger event.  See if time dialog okay.
		//--------------------------------------------------------------------------
		TimeEventInterface timeDlg  = getTimeEventDialog("", new TimeEventInfo(), finfo.getScheduler());
		if (timeDlg != null)
			dlg.setTimeEventDialog(timeDlg);
			
		dlg.makeVisible();

		// Cancel ends the submit without running anything, and the method still reports true.
		if (dlg.getReturnValue() == StandardDialog.CANCEL)
			return (true);

		//-----------------------------
		// The user has now clicked OK.
		//-----------------------------
		String flowname = info.getName();
		String message = null;

		final String msg = m_bundle.messageString("ScheduleManager.SubmitProgressIndicator.Message.fmt", info.getName());
		ProgressIndicator request = new ProgressIndicator(getMainFrame(), msg, m_bundle.getString("ScheduleManager.PluginNode.txt"));
		request.setDelayBeforeProgressCancelDialog(200);
		// The deletion-failure option is read from the fresh options object.
		cRunnable_batchSubmit binit = new cRunnable_batchSubmit(info, userOptions.errorOnDeletionFromScheduler());
		request.execute(binit);

		// Read only after execute returns; the results stay null when updateTriggers returned
		// false without throwing.
		boolean changesWritten = binit.triggerChanges();
		SchedulerResultSet rc = binit.getResults();

		// Null results map to -1 and land in the default branch. Example: updateTriggers returns
		// false, nothing is submitted, value is -1, and the user sees "UNKNOWN ERROR" followed by
		// the write-failure text.
		int value = rc != null ? rc.getReturnValue() : -1;

		switch (value)
		{
			case (0):
				// Return value 0 is a failure. The result message is shown as an error, with a
				// write-failure note when the trigger changes were not written.
				if (!changesWritten)
					message = rc.getMessage() + "\n" +
							m_bundle.messageString("ScheduleManager.SubmitFlow.Failure.Write.msg.fmt", flowname);
				else
					message = rc.getMessage();
				MessageUtil.displayMessage(frame,
											m_bundle.messageString("ScheduleManager.SubmitFlow.Failure.Parms.msg.fmt", flowname, message),
											m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt"),
											JOptionPane.ERROR_MESSAGE);
				break;
			// Return value 1 is success: an information message, or a warning when the trigger
			// changes were not written.
			case (1):
				if (!changesWritten)
				{
					message = m_bundle.messageString("ScheduleManager.SubmitFlow.Failure.Write.msg.fmt", flowname);
					MessageUtil.displayMessage(frame,
												m_bundle.messageString("ScheduleManager.SubmitFlow.Confirmation.Warning.msg.fmt", flowname, scheduler.getName(), message),
												m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt"),
												JOptionPane.WARNING_MESSAGE);
				}
				else
				{
					MessageUtil.displayMessage(frame,
												m_bundle.messageString("ScheduleManager.SubmitFlow.Confirmation.msg.fmt", flowname, scheduler.getName()),
												m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt"),
												JOptionPane.INFORMATION_MESSAGE);
				}
				break;
			// Return value 2 is success with warnings, and the result message is shown as a
			// warning.
			case (2):
				if (!changesWritten)
					message = rc.getMessage() + "\n" +
								m_bundle.messageString("ScheduleManager.SubmitFlow.Failure.Write.msg.fmt", flowname);
				else
					message = rc.getMessage();
				MessageUtil.displayMessage(frame,
											m_bundle.messageString("ScheduleManager.SubmitFlow.Confirmation.Warning.msg.fmt", flowname, scheduler.getName(), message),
											m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt"),
											JOptionPane.WARNING_MESSAGE);
				break;
			// Any other value, including the -1 used for null results.
			default:
				String text = "UNKNOWN ERROR";
				if (!changesWritten)
				{
					message = text + "\n" +
								m_bundle.messageString("ScheduleManager.SubmitFlow.Failure.Write.msg.fmt", flowname);
					if (isDebug())
					{
						System.err.println(message);
						System.err.println(changesWritten);
					}
				}
				else
				{
					if (isDebug())
						System.err.println("INTERNAL ERROR: Changes written, but results is null.");
					message = text;
				}
				MessageUtil.displayMessage(frame,
											m_bundle.messageString("ScheduleManager.SubmitFlow.Failure.Parms.msg.fmt", flowname, message),
											m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt"),
											JOptionPane.ERROR_MESSAGE);
				break;
		}
		return (true);
	}

	/* This class is used to implement a Thread for submitting a Flow Object to  **/
	/* the Scheduling Server.  This can be a lengthy process.                    **/
	private class cRunnable_batchSubmit implements Runnable
	{
		private ServerFlowInfo mc_info;
		private boolean mc_errorOnDelete ;
		private SchedulerResultSet mc_results;
		private boolean mc_changesWritten;

		public cRunnable_batchSubmit (ServerFlowInfo info, boolean errorOnDelete)
		{
			mc_info = info;
			mc_errorOnDelete = errorOnDelete;
		}

		public SchedulerResultSet getResults()
		{
			return (mc_results);
		}

		public boolean triggerChanges()
		{
			return (mc_changesWritten);
		}

		public void run()
		{
			try
			{
				// Trigger updates must succeed first; otherwise nothing is submitted and the
				// results stay null.
				mc_changesWritten = mc_info.updateTriggers();

				if (mc_changesWritten)
				{
					mc_results = m_serverUtil.submitFlow(mc_info, true, mc_errorOnDelete);
				}
			}
			catch (SchedulerException e)
			{
				mc_changesWritten = false;
				if (isDebug())
					e.printStackTrace();
				// The exception text becomes the message shown by the value-0 branch of
				// interactiveSubmit.
				mc_results = new SchedulerResultSet(0, e.toString(), mc_info);
			}
		}
	}

	/**
	 * Silent resubmission used after a node refresh. It has the same early exits and connection
	 * steps as interactiveSubmit, but commits pending changes and submits on the calling thread
	 * with no dialogs or progress display, and shows a message only for return values 0, 1 and 2.
	 */
	public boolean interactiveAutoSubmit(ServerFlowInfo info) throws SchedulerException
	{
		SchedulerServerInfo scheduler = info.getInfo().getScheduler();
		if (scheduler == null)
			return (false);
	
		// A flow that was never submitted is not resubmitted automatically and counts as handled.
		boolean submitted = info.isFlowSubmitted();		// Modified but not submitted will not autosubmit.
		boolean empty = info.getJobCount() <= 0;
	
		Frame frame = getMainFrame();
		
		if (!submitted)								// Modified but not submitted.
			return (true);		
	
		// An empty flow cannot be resubmitted; the error is shown and false is returned.
		if (empty)		//	Empty Flows cannot be resubmitted silently
		{
			showResults(m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt"),
						new SchedulerResultSet(0, m_bundle.getString("ScheduleManager.ErrorMsg.EmptyFlowErrorMessage.txt"), info));
			return (false);
		}
	
		//-------------------------------------------------------------
		// Get currently saved values (in advance properties or via use)
		//-------------------------------------------------------------
		UserOptions userOptions = new UserOptions();
		m_userOptions.setManager(this);
		String timeZone = userOptions.getTimezoneOrientation();
	
		String stdout = userOptions.getDefaultStandardOutfile();
		String stderr = userOptions.getDefaultStandardErrfile();
		boolean scoping = userOptions.useFlowScoping();
		String flowDefDir = userOptions.getFlowDefinitionDirectory();
	
		int statusCheckTimeout = userOptions.getStatusCheckTimeout();
		int statusCheckCycle = userOptions.getStatusCheckCycle();
	
		int maxHistory = userOptions.getMaxFlowHistory();
		int maxHistoryPerFlow = userOptions.getMaxHistoryForFlow();
	
		//-------------------------------------------------------------
		// Reset the scheduler defaults for the flow.
		//-------------------------------------------------------------
		m_serverUtil.resetSchedulerDefaults(info, timeZone, stdout, stderr, scoping, flowDefDir, statusCheckTimeout, statusCheckCycle, maxHistory, maxHistoryPerFlow);
	
		//-------------------------------------------------
		// Connect to Scheduler Server using said Properties
		//-------------------------------------------------
		boolean connected = m_serverUtil.connectToSchedulingServer(info, timeZone, stdout, stderr, scoping, flowDefDir, statusCheckTimeout, statusCheckCycle, maxHistory, maxHistoryPerFlow);
	
		if (!connected)
		{
			String message = m_bundle.messageString("ScheduleManager.ErrorMsg.UnableToConnectToScheduler.msg.fmt", scheduler.getName());
			MessageUtil.displayMessage(frame, message, m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt"), JOptionPane.ERROR_MESSAGE);
			return (false);
		}
	
		//-------------------------------------------------------------
		// Commit the flow changes before submitting the flow.
		//-------------------------------------------------------------
		String flowname = info.getName();
		String message = null;
	
		// The commit result only changes the wording of the messages; submission happens either
		// way.
		boolean changesWritten = info.commitChangesToOMR();
	
		SchedulerResultSet rc = m_serverUtil.submitFlow(info, true, userOptions.errorOnDeletionFromScheduler());
		// Unlike interactiveSubmit, null results map to 0 here, so they appear as a failure with
		// the text "UNKNOWN ERROR".
		int value = rc != null ? rc.getReturnValue() : 0;
		String text = rc != null ? rc.getMessage() : "UNKNOWN ERROR";
	
		switch (value)
		{
			case (0):
				if (!changesWritten)
					message = text + "\n" +
							m_bundle.messageString("ScheduleManager.SubmitFlow.Failure.Write.msg.fmt", flowname);
				else
					message = text;
	
				MessageUtil.displayMessage(frame,
										m_bundle.messageString("ScheduleManager.SubmitFlow.Failure.Parms.msg.fmt", flowname, message),
										m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt"),
										JOptionPane.ERROR_MESSAGE);
				break;
			case (1):
				if (!changesWritten)
				{
					message = m_bundle.messageString("ScheduleManager.SubmitFlow.Failure.Write.msg.fmt", flowname);
					MessageUtil.displayMessage(frame,
												m_bundle.messageString("ScheduleManager.SubmitFlow.Confirmation.Warning.msg.fmt", flowname, scheduler.getName(), message),
												m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt"),
												JOptionPane.WARNING_MESSAGE);
				}
				else
				{
					MessageUtil.displayMessage(frame,
												m_bundle.messageString("ScheduleManager.SubmitFlow.Confirmation.msg.fmt", flowname, scheduler.getName()),
												m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt"),
												JOptionPane.INFORMATION_MESSAGE);
				}
				break;
			case (2):
				if (!changesWritten)
					message = text + "\n" +
								m_bundle.messageString("ScheduleManager.SubmitFlow.Failure.Write.msg.fmt", flowname);
				else
					message = text;
	
				MessageUtil.displayMessage(frame,
											m_bundle.messageString("ScheduleManager.SubmitFlow.Confirmation.Warning.msg.fmt", flowname, scheduler.getName(), message),
											m_bundle.getString("ScheduleManager.SubmitFlow.Schedule.Title.txt"),
											JOptionPane.WARNING_MESSAGE);
				break;
			
			// Other values produce no message.
			default:
				break;
		}
		return (true);
	}

	public List<FlowInfo> getSubmittedFlows(String message, String title, List<FlowInfo> notscheduled) throws RemoteException, SchedulerException
	{
		return (m_serverUtil.getSubmittedFlows(message, title, notscheduled));
	}

	/**
	 * Resubmits in the background under a progress display. The result is null when the server
	 * utilities throw SchedulerException.
	 */
	public SchedulerResultSet batchResubmit (FlowInfo info) throws SchedulerException
	{
		final String msg = m_bundle.messageString("ScheduleManager.ResubmitProgressIndicator.Message.fmt", info.getName());
		ProgressIndicator request = new ProgressIndicator(getMainFrame(), msg, m_bundle.getString("ScheduleManager.PluginNode.txt"));
		request.setDelayBeforeProgressCancelDialog(200);
		cRunnable_batchResubmit binit = new cRunnable_batchResubmit(info, this, errorOnFlowDeletionFailure());
		request.execute(binit);
		return (binit.getResults());
	}

	/**
	 * Runnable for batchResubmit. The ServerFlowInfo wrapper is created inside run, on the worker,
	 * with the given prompt callback.
	 */
	private class cRunnable_batchResubmit implements Runnable
	{
		private FlowInfo mc_info;
		private PromptCallbackInterface mc_callback;
		private boolean mc_errorOnDelete;
		private SchedulerResultSet mc_results;

		public cRunnable_batchResubmit(FlowInfo info, PromptCallbackInterface callback, boolean errorOnDelete)
		{
			mc_info = info;
			mc_callback = callback;
			mc_errorOnDelete = errorOnDelete;
		}

		public SchedulerResultSet getResults()
		{
			return (mc_results);
		}

		public void run()
		{
			ServerFlowInfo flow = new ServerFlowInfo(mc_info, m_serverUtil, mc_callback);
			try
			{
				mc_results = m_serverUtil.batchResubmit(flow, mc_errorOnDelete);
			}
			catch (SchedulerException e)
			{
				// The exception is dropped; callers see only a null result.
				mc_results = null;
			}
		}
	}

	public boolean isValidFilename(String filename)
	{
		return (m_serverUtil.isValidFilename(filename));
	}

	public String getJCLFile(ServerJobInfo job)
	{
		// Read from the job itself; no server call is made.
		return (job.getJCLFile());
	}

	/**
	 * The JCL is written through the given workspace connection, which the caller must supply.
	 */
	public boolean writeJCL(IWorkspace iworkspace, String jclfile, String text)
	{
		return(m_serverUtil.writeJCL(iworkspace, jclfile, text));
	}

	public String readJCL(IWorkspace iworkspace, String jclfile)
	{
		return (m_serverUtil.readJCL(iworkspace, jclfile));
	}

	public String getJobCommandline(JobInfo info)
	{
		return (m_serverUtil.getJobCommandline(info));
	}

	/**
	 * Read-only property dialog: the tabs from JobNode.getPropertyTabs are added in list order,
	 * then the dialog is packed, made non-editable, centred on screen and shown.
	 */
	public void showJobProperties(String title, ServerJobInfo job, ServerFlowInfo flow)
	{
		WAPropertyDialog propertydlg = new WAPropertyDialog(getMainFrame(), title, true);
		List<WAPropertyTab> tabs = JobNode.getPropertyTabs(this, job, flow);
		Iterator<WAPropertyTab> i = tabs.iterator();
		while (i.hasNext())
		{
			WAPropertyTab tab = i.next();
			propertydlg.addTab(tab.getName(), tab);
		}
		propertydlg.pack();
		propertydlg.setEditable(false);
		WindowUtil.center(propertydlg);
		propertydlg.show();
	}

	/**
	 * Same construction as showJobProperties, using the same tab builder for a subflow.
	 */
	public void showSubflowProperties(String title, ServerFlowInfo subflow, ServerFlowInfo flow)
	{
		WAPropertyDialog propertydlg = new WAPropertyDialog(getMainFrame(), title, true);
		List<WAPropertyTab> tabs = JobNode.getPropertyTabs(this, subflow, flow);
		Iterator<WAPropertyTab> i = tabs.iterator();
		while (i.hasNext())
		{
			WAPropertyTab tab = i.next();
			propertydlg.addTab(tab.getName(), tab);
		}
		propertydlg.pack();
		propertydlg.setEditable(false);
		WindowUtil.center(propertydlg);
		propertydlg.show();
	}

	/**
	 * When the command line is missing but marked as derived, it is generated from the flow name
	 * first. Editing is disabled for a batch server with type 2 and subtype 26, and that case is
	 * logged at debug level. The result is the dialog's return value.
	 */
	public int showJobAdvanceProperties (String title, JobInfo job, ServerFlowInfo flow, SchedulerServerInfo scheduler)
	{
		String userid = scheduler.getUsername();
		String cmdline = job.getCommandLine();
		if (cmdline == null && job.isCommandLineDerived())
		{
			updateJobCommandline(job, flow.getName());
			cmdline = job.getCommandLine();
		}
		boolean editable = true;

		BatchServerInfo bsi = job.getBatchServer();
		if(bsi != null)
		{
			if (bsi.getType() == 2 &&
				bsi.getSubType() == 26)
			{
				LOGGER.debug(m_bundle.getString("ScheduleManager.VADesigner.CannotEdit.msg.txt"));
				editable = false;
			}
		}
		AdvancePropertiesDialog dia = new AdvancePropertiesDialog(this, title, scheduler, userid, editable, flow.getName(), job, cmdline);

		dia.makeVisible();
		return (dia.getReturnValue());
	}

	public void updateJobCommandline (JobInfo job, String flowname)
	{
		m_serverUtil.updateJobCommandline(job, flowname);
	}

	/**
	 * Failures are swallowed and printed only in debug mode.
	 */
	public void updateAppServerDirectories (SASAppServer server)
	{
		try
		{
			m_serverUtil.updateSASAppServerDirectories(server);
		}
		catch (SchedulerException e)
		{
			if (isDebug())
				e.printStackTrace();
		}
	}

	/**
	 * Builds the dialog suited to the scheduler and shows it; the result is the dialog's return
	 * value.
	 */
	public int showTimeEvent(String title, TimeEventInfo info, SchedulerServerInfo scheduler) throws SchedulerException
	{
		TimeEventInterface dlg = getTimeEventDialog(title, info, scheduler);
		dlg.makeVisible();
		return (dlg.getReturnValue());
	}

	/**
	 * For schedulers whose class id equals this identifier, the existing LSFScheduler connection
	 * is reused when available, and otherwise one is built from the info. The user option then
	 * picks the LSFTimeEventDialog or the portable TimeEventDialog. Every other scheduler gets the
	 * portable dialog with no time zone choice and its limited-skips flag.
	 */
	private TimeEventInterface getTimeEventDialog(String title, TimeEventInfo info, SchedulerServerInfo scheduler) throws SchedulerException
	{
		if (scheduler.getClassId().compareTo("a1661499-5d7d-4fcc-8fc3-c6509853e116") == 0)
		{
			Scheduler sch = m_serverUtil.getSchedulingServer(scheduler);

			LSFScheduler lsf = null;

			if (sch instanceof LSFScheduler)
			{
				lsf = ((LSFScheduler)sch);
			}
			else
			{
				lsf = new LSFScheduler(scheduler);
			}

			if (!usePortableTimeEvent())
			{
				LSFTimeEventDialog dlg = new LSFTimeEventDialog(this, title, lsf, info);
				return (dlg);
			}
			else
			{
				// The time zone choice is offered only when the scheduler's orientation equals
				// Tzclient; Tzserver or any other value hides it.
				boolean showTimezone = lsf.getTimeZoneOrientation().compareTo(Tzclient) == 0;
				TimeEventDialog dlg = new TimeEventDialog(getMainFrame(), title, info, showTimezone);
				return (dlg);
			}
		}
		else
		{
			TimeEventDialog dlg = new TimeEventDialog(getMainFrame(), title, info, false, scheduler.isLimitedSkipsDataBinding());
			return (dlg);
		}
	}

	/**
	 * This plugin is passed to the dialog as well as the info.
	 */
	public int showFileEvent(String title, FileEventInfo info) throws SchedulerException
	{
		FileEventDialog dlg = new FileEventDialog(getMainFrame(), title, info, this);
		dlg.makeVisible();
		return (dlg.getReturnValue());
	}

	/**
	 * Notifies listeners about a specific action (such as deletion) happening with a node.
	 * The PluginChangeEvent allows for additional information such as an old name and new name to
	 * be included in the event object.  This information is needed for events in which the originating
	 * node's destination is now obsolete.  Only certain types of events require a change in context of
	 * the windows being displayed.
	 * @param eventType
	 * @param parentNode NodeInterface, the node for which the action occurred.
	 * @param pairList List, the pairs list of new and old objects affected by the event.
	 */
	public void firePluginChange(int eventType, NodeInterface parentNode, java.util.List pairList)
	{
		// Abort on no targets.
		if (parentNode == null || m_pluginListenerList == null)
			return;

		// Get a snap shot of the targets.
		Vector targets = null;
		// The listener list is copied under this object's monitor, so listeners can be added or
		// removed while events are being delivered; delivery then runs in list order on the
		// caller's thread.
		synchronized(this) {targets = (Vector)m_pluginListenerList.clone();}

		// Deliver the events to the individual listeners.
		PluginChangeEvent event = new PluginChangeEvent(this, eventType, parentNode, pairList);
		for (int index = 0;index < targets.size();index++) 
		{
			PluginChangeListener target = (PluginChangeListener)targets.elementAt(index);
			target.pluginChange(event);
		}
	}

	/**
	 * Any exception gives null, with a stack trace in debug mode.
	 */
	public List<SchedulerServerInfo> getSchedulerServers(int type)
	{
		try
		{
			List<SchedulerServerInfo> servers = m_serverUtil.getSchedulingServers(type);
			return (servers);
		}
		catch (Exception ex)
		{
			if (isDebug())
				ex.printStackTrace();
			return (null);
		}
	}

	public boolean isValidScheduler(SchedulerServerInfo scheduler) throws SchedulerException
	{
		return (m_serverUtil.isValidScheduler(scheduler));
	}
	
	/**
	 * @deprecated use connectToSchedulingServer(SchedulerServerInfo scheduler,
	 * 											String user,
	 * 											SealedString password) 
	 */
	@Deprecated
	public boolean connectToSchedulingServer (SchedulerServerInfo scheduler, String user, String password)
	{
		// Wraps a plain password in a SealedString; a null password stays null.
		return (connectToSchedulingServer(scheduler, user, password != null ? new SealedString(password) : null));
	}
	
	/**
	 * Tries at most three times while the connection result stays 0. A SchedulerException counts
	 * as one attempt. An InvalidParameterException shows an error and returns false at once. Only
	 * a final result of 1 yields true. Example: results 0, 0, 1 connect on the third try; 0, 0, 0
	 * give false; any other value ends the loop and gives false.
	 */
	public boolean connectToSchedulingServer (SchedulerServerInfo scheduler, String user, SealedString password)
	{
		int MaxCount = 3;

		// Use the class loader of this plugin as the thread's context class loader.
		ClassLoader classloader = ScheduleManager.class.getClassLoader();
		Thread currThread = Thread.currentThread();
		// The plugin's class loader becomes the calling thread's context class loader and is not
		// restored afterwards.
		currThread.setContextClassLoader(classloader);
	
		int rc = 0;

		//-------------------------------------------------------------
		// Get currently saved values (in advance properties or via use)
		//-------------------------------------------------------------
		UserOptions userOptions = new UserOptions();
		m_userOptions.setManager(this);
		String timeZone = userOptions.getTimezoneOrientation();

		String stdout = userOptions.getDefaultStandardOutfile();
		String stderr = userOptions.getDefaultStandardErrfile();
		boolean scoping = userOptions.useFlowScoping();
		String flowDefDir = userOptions.getFlowDefinitionDirectory();

		int statusCheckTimeout = userOptions.getStatusCheckTimeout();
		int statusCheckCycle = userOptions.getStatusCheckCycle();

		int maxHistory = userOptions.getMaxFlowHistory();
		int maxHistoryPerFlow = userOptions.getMaxHistoryForFlow();

		int count = 0;
	
		while(rc == 0 && count < MaxCount)
		{
			try
			{
				rc = m_serverUtil.makeSchedulerConnection(scheduler, user, password, timeZone, stdout, stderr, scoping,
														flowDefDir, statusCheckTimeout, statusCheckCycle, maxHistory, maxHistoryPerFlow);
				count++;
			}
			catch (InvalidParameterException ex)
			{
				MessageUtil.displayMessage(Workspace.getWorkspace(), 
												ex.getLocalizedMessage(), 
												m_bundle.getString("ScheduleManager.CannotConnectToSchedulerTitle.txt"),
												JOptionPane.ERROR_MESSAGE);
				return (false);
			}
			catch (SchedulerException ex)
			{
				// No dialog is shown here; the caller gets false when all attempts fail.
				count++;
			}
		}	
		
		if (rc == 1)
		{
			return (true);
		}
		else
			return (false);
	}

	/**
	 * Reads a freshly constructed UserOptions on every call.
	 */
	public boolean isAutoReschedule()
	{
		UserOptions userOptions = new UserOptions();
		m_userOptions.setManager(this);
		return (userOptions.isAutoRescheduleFlow());
	}
	
	/**
	 * Any exception gives null.
	 */
	public List<BatchServerInfo> getBatchServers(int type, int subtype)
	{
		try
		{
			List<BatchServerInfo> servers = m_serverUtil.getBatchServers(type, subtype);
			return (servers);
		}
		catch (Exception ex)
		{
			return (null);
		}
	}

	public boolean isValidBatchServer(BatchServerInfo batchserver) throws RemoteException
	{
		return (m_serverUtil.isValidBatchServer(batchserver));
	}

	private static String getRepositoryID(ConsoleInterface console)
	{
		try
		{
			// The first nine characters of the default repository's fully qualified id are cut
			// off. Any failure, such as no default repository or an id shorter than nine
			// characters, gives null.
			return (console.getDefaultRepository().getFQID().substring(9));
		}
		catch (Exception ex)
		{
			return (null);
		}
	}
	
	/**
	 * Opens a single-selection folder browser. When no initial path is given, it starts from the
	 * given folder's location. Null is returned on cancel or empty selection; otherwise the first
	 * selection's display path is resolved to a SASFolder through the server utilities. The dialog
	 * is always disposed in the finally block.
	 */
	public SASFolder selectFolders(String initfolder, SASFolder folder, String title) throws RemoteException
	{	
		// An empty file type map; only directories can be picked.
		LinkedHashMap mapFileTypes = new LinkedHashMap();
		if (initfolder == null && folder != null)
			initfolder = m_serverUtil.getFolderLocation(folder);
			
		InformationServicesSelectorPanel panel = new InformationServicesSelectorPanel(initfolder,
															m_serverUtil.getDefaultUserContext(),
															mapFileTypes,
															true);
		panel.setSelectionMode(InformationServicesSelectorPanel.DIRECTORIES_ONLY);
		panel.setMultiSelectionEnabled(false);
		panel.setRootFolderSelectable(false);  //ours is definitely an item, not a container
				
		/* Keep a reference to the dialog so that it can be disposed of, which releases */
		/* the remote host connection.                                                  */
		RemoteFileSelectorDialog dialog = new RemoteFileSelectorDialog(getMainFrame(), title, true, 2, panel);
		dialog.setAllowNonExistentSelections(false);
		dialog.setVisible(true);
	
		try
		{
			if (panel.isCancelled())
				return (null);
	
			List lReturnedItems = panel.getReturnedInformation(true);
	
			if (lReturnedItems == null || lReturnedItems.isEmpty())
				return (null);
	
			// Only the first returned item is used, even though multi-selection is already
			// disabled.
			String value = lReturnedItems.get(0).toString();
			PathUrl pathUrl = new PathUrl(value);
			String folderPath = pathUrl.getDisplayPath();

			return (m_serverUtil.getFolder(folderPath));
		}
		finally
		{
			dialog.dispose();  // be sure to dispose of the connection
		}
	}
	
	public String getFolderLocation(SASFolder finfo) throws RemoteException
	{
		return (m_serverUtil.getFolderLocation(finfo));
	}

	/**
	 * Connects to the application server's workspace with this plugin as prompt callback, then
	 * exports. IOException and a cancelled prompt are wrapped in SchedulerException with the
	 * original as cause; InvalidParameterException passes through.
	 */
	public String XMLExport(ServerFlowInfo info, String name, DirectoryInfo dir, SASAppServer appServer) throws InvalidParameterException, SchedulerException
	{
		try
		{
			IWorkspace workspace = m_serverUtil.checkConnectionToWorkspaceServer(appServer, this);
			return (m_serverUtil.XMLExport(workspace, info, name, appServer, dir));
		}
		catch (IOException e)
		{
			SchedulerException se = new SchedulerException(e.getLocalizedMessage());
			se.initCause(e);
			throw (se);
		}
		catch (CallbackCancelledException e)
		{
			SchedulerException se = new SchedulerException(e.getLocalizedMessage());
			se.initCause(e);
			throw (se);
		}
	}

	/**
	 * Imports a flow, enforcing the user's predecessor limit. A null flow shows an error naming
	 * the file. Otherwise the flow's name is returned only when committing it to metadata
	 * succeeds, and null when the commit fails.
	 */
	public String XMLImport(IWorkspace workspace, String file, String title) throws RemoteException, IOException, SchedulerException
	{
		FlowInfo info = m_serverUtil.XMLImport(workspace, file, getMaximumPredecessorsPerJob());
		if (info == null)
		{
			MessageUtil.displayScrollableMessage(getMainFrame(),
										m_bundle.messageString("ScheduleManager.CannotReadFromFile.Msg.fmt", file),
										title,
										JOptionPane.ERROR_MESSAGE,
										JOptionPane.DEFAULT_OPTION);
			return (null);
		}
		if (commitFlowToOMR(info))
			return (info.getName());

		return (null);
	}
	
	/**
	 * Same connect-then-export pattern and exception wrapping as XMLExport.
	 */
	public String SASExport(ServerFlowInfo info, String name, DirectoryInfo dir, SASAppServer appServer) throws InvalidParameterException, SchedulerException
	{
		try
		{
			IWorkspace workspace = m_serverUtil.checkConnectionToWorkspaceServer(appServer, this);
			return (m_serverUtil.SASExport(workspace, info, name, appServer, dir));
		}
		catch (IOException e)
		{
			SchedulerException se = new SchedulerException(e.getLocalizedMessage());
			se.initCause(e);
			throw (se);
		}
		catch (CallbackCancelledException e)
		{
			SchedulerException se = new SchedulerException(e.getLocalizedMessage());
			se.initCause(e);
			throw (se);
		}
	}

	/**
	 * Same import-then-commit pattern as XMLImport.
	 */
	public String SASImport(IWorkspace workspace, String file, String title) throws RemoteException, IOException, SchedulerException
	{
		FlowInfo info = m_serverUtil.SASImport(workspace, file, getMaximumPredecessorsPerJob());

		if (info == null)
		{
			MessageUtil.displayScrollableMessage(getMainFrame(),
										m_bundle.messageString("ScheduleManager.CannotReadFromFile.Msg.fmt", file),
										title,
										JOptionPane.ERROR_MESSAGE,
										JOptionPane.DEFAULT_OPTION);
			return (null);
		}
		if (commitFlowToOMR(info))
			return (info.getName());

		return (null);
	}
	
	/**
	 * Same connect-then-export pattern and exception wrapping as XMLExport.
	 */
	public String CSVExport(ServerFlowInfo info, String name, DirectoryInfo dir, SASAppServer appServer) throws InvalidParameterException, SchedulerException
	{
		try
		{
			IWorkspace workspace = m_serverUtil.checkConnectionToWorkspaceServer(appServer, this);
			return (m_serverUtil.CSVExport(workspace, info, name, appServer, dir));
		}
		catch (IOException e)
		{
			SchedulerException se = new SchedulerException(e.getLocalizedMessage());
			se.initCause(e);
			throw (se);
		}
		catch (CallbackCancelledException e)
		{
			SchedulerException se = new SchedulerException(e.getLocalizedMessage());
			se.initCause(e);
			throw (se);
		}
	}

	public String CSVImport(IWorkspace workspace, String file, String title) throws RemoteException, IOException, SchedulerException
	{
		FlowInfo info = m_serverUtil.CSVImport(workspace, file, getMaximumPredecessorsPerJob());
		if (info == null)
		{
			// Unlike the other imports, the error shows only the file path, not the formatted
			// message.
			MessageUtil.displayScrollableMessage(getMainFrame(),
										file,
										title,
										JOptionPane.ERROR_MESSAGE,
										JOptionPane.DEFAULT_OPTION);
			return (null);
		}
		if (commitFlowToOMR(info))
			return (info.getName());

		return (null);
	}

	/** Indicates whether the plugin supports drop operations from the UI or another application. */
	public boolean supportsDropOperations()
	{
		return (false);
	}

	/**
	 * Returns a flag that indicates whether this plugin needs an active SAS Metadata connection 
	 * for proper operation.
	 * @return boolean, true if a SAS Metadata connection is needed; false otherwise.
	 */
	public boolean needsConnection()
	{
		// The plugin always reports that it needs a metadata connection.
		return (true);
	}

	/**
	 * Returns the specific About toolbox for this plugin.
	 * @return AboutInterface, an object implementing the AboutInterface.
	 */
	public AboutInterface getAbout()
	{
		return (new AboutScheduler());
	}

	/** Cleans up any memory allocated by this plugin. */
	public void dispose() 
	{
		// The superclass is cleaned up first, then the server utilities are disposed and the user
		// options closed.
		super.dispose();  

		m_serverUtil.dispose();
		m_userOptions.closeExisting();
	}

	/**
	 * Browses the SAS folders for a folder.
	 */
	public SASFolder browseSASFolders(String initfolder)
	{
		LinkedHashMap mapFileTypes = new LinkedHashMap();	

		InformationServicesSelectorPanel panel = new InformationServicesSelectorPanel(initfolder,
															m_serverUtil.getDefaultUserContext(),
															mapFileTypes,
															true);
		
		panel.setSelectionMode(InformationServicesSelectorPanel.DIRECTORIES_ONLY);
		panel.setMultiSelectionEnabled(false);
		panel.setRootFolderSelectable(false);  //ours is definitely an item, not a container
				
		/* Keep a reference to the dialog so that it can be disposed of, which releases */
		/* the remote host connection.                                                  */
		RemoteFileSelectorDialog dialog = new RemoteFileSelectorDialog((Frame)null, m_bundle.getString("ScheduleManager.BrowseFolder.txt"), true, 2, panel);
		
		dialog.setAllowNonExistentSelections(false);
		dialog.setVisible(true);
		try
		{
			if (panel.isCancelled())
					return (null);
	
			List lReturnedItems = panel.getReturnedInformation(true);
	
			if (lReturnedItems == null || lReturnedItems.isEmpty())
				return (null);
	
			String value = lReturnedItems.get(0).toString();
			try
			{
				PathUrl pathUrl = new PathUrl(value);
				String folder = pathUrl.getDisplayPath();
				SASFolder newFolder = new SASFolder(folder);
				return (newFolder);
			}
			catch (Exception ex)
			{
			}
			
			return (null);
		}
		finally
		{
			dialog.dispose();  // be sure to dispose of the connection
		}
	}

	/**
	 * Determines whether a file system is accessible from a given scheduling server.
	 */
	public boolean isFileSystemAccessible (SchedulerServerInfo sinfo)
	{
		// Decided by the server utilities for the given scheduling server.
		return (m_serverUtil.isFileSystemAccessible(sinfo));
	}
	
	/**
	 * Browses a file system for any file.
	 */
	public String browseFileSystem(SchedulerServerInfo sinfo, String title, String initpath, String filesepchar, boolean multiselect)
	{
		Frame frame = getMainFrame();

		LinkedHashMap<String, String> fileTypes = new LinkedHashMap<String, String>();
		fileTypes.put(m_bundle.getString("ScheduleManager.RemoteFileSelectorFileTypeText.txt"), "*");

		IWorkspace iworkspace = null;
		try
		{
			iworkspace = m_serverUtil.checkConnectionToWorkspaceServer(sinfo, this);
			if (iworkspace == null)
			{
				String message = m_bundle.getString("ScheduleManager.ErrorMsg.UnableToConnectToAppServer.txt");
				MessageUtil.displayMessage(frame, message, title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
				return (null);
			}
		}
		catch (RuntimeException ex)
		{
			String message = ex.getLocalizedMessage();
			if (message == null || message.length() == 0)
				message = m_bundle.getString("ScheduleManager.ErrorMsg.UnableToConnectToAppServer.txt");
			MessageUtil.displayMessage(frame, message, title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return (null);
		}
		catch (SchedulerException e)
		{
			String message = e.getLocalizedMessage();
			if (message == null || message.length() == 0)
				message = m_bundle.getString("ScheduleManager.ErrorMsg.UnableToConnectToAppServer.txt");
			MessageUtil.displayMessage(frame, message, title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return (null);
		}
		catch (CallbackCancelledException e)
		{
			e.printStackTrace();
			return (null);
		}

		return (_browseFileSystem(iworkspace, -1, title, initpath, filesepchar, fileTypes, multiselect));
	}

	/**
	 * Browses a file system for any file.
	 */
	public String browseFileSystem(BatchServerInfo bsinfo, String title, String initpath, String filesepchar, boolean multiselect)
	{
		Frame frame = getMainFrame();

		LinkedHashMap<String, String> fileTypes = new LinkedHashMap<String, String>();
		fileTypes.put(m_bundle.getString("ScheduleManager.FileTypeDesc.txt"), m_bundle.getString("ScheduleManager.FileTypePattern.lcl"));

		IWorkspace iworkspace = null;
		try
		{
			iworkspace = m_serverUtil.checkConnectionToWorkspaceServer(bsinfo, this);
			if (iworkspace == null)
			{
				//---------------
				// No message.
				//---------------
				return (null);				
			}
		}
		catch (RuntimeException ex)
		{
			String message = ex.getLocalizedMessage();
			if (message == null || message.length() == 0)
				message = m_bundle.getString("ScheduleManager.ErrorMsg.UnableToConnectToAppServer.txt");
			MessageUtil.displayMessage(frame, message, title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return (null);
		}
		catch (SchedulerException e)
		{
			String message = e.getLocalizedMessage();
			if (message == null || message.length() == 0)
				message = m_bundle.getString("ScheduleManager.ErrorMsg.UnableToConnectToAppServer.txt");
			MessageUtil.displayMessage(frame, message, title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return (null);
		}
		catch (CallbackCancelledException e)
		{
			e.printStackTrace();
			return (null);
		}
		return (_browseFileSystem(iworkspace, bsinfo.getOperatingSystem(), title, initpath, filesepchar, fileTypes, multiselect));
	}

	/**
	 * Builds the file selector in the background, then shows the dialog repeatedly until the user
	 * cancels, an exception occurs, or a non-empty result is produced. Multiple files are joined
	 * with filesepchar: for example "a.sas" and "b.sas" with ";" give "a.sas;b.sas".
	 */
	private String _browseFileSystem(IWorkspace iworkspace, int os, String title, String initpath, String filesepchar, LinkedHashMap<String, String> fileTypes, boolean multiselect)
	{
		Frame frame = getMainFrame();

		//------------------------------------------
		// Build the file selector in the background
		//------------------------------------------
		String msg = m_bundle.getString("ScheduleManager.BuildFileSelectorProgressIndicator.Message.txt");
		ProgressIndicator request = new ProgressIndicator(frame, msg, title);
		request.setDelayBeforeProgressCancelDialog(200);
		cRunnable_Files fileselector = new cRunnable_Files(iworkspace, os, initpath, fileTypes);
		request.execute(fileselector);

		// Progress errors are shown, but processing continues; the selector check below decides
		// whether to stop.
		if (request.hasErrors())
		{
			MessageUtil.displayMessage(frame, request.getErrors(), title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
		}

		IFileServiceSelectorPanel pnlSelector = fileselector.getSelector();
		// A null selector means the background build failed; its error message is shown.
		if (pnlSelector == null)
		{
			MessageUtil.displayMessage(frame, fileselector.getErrorMessage(), title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return (null);
		}

		if (multiselect)
			pnlSelector.setMultiSelectionEnabled(true);
		else
			pnlSelector.setMultiSelectionEnabled(false);

		//---------------
		// Get File List
		//---------------
		ArrayList alFileList = null;
		// An empty or null selection without cancelling reopens the dialog.
		while(true)
		{
			try
			{
				alFileList = (ArrayList)IFileServiceSelectorPanel.showDialog(frame,
															m_bundle.getString("ScheduleManager.FileSelection.txt"),
															true,
															0,
															"",
															iworkspace,
															true,
															false,
															pnlSelector);
			}
			catch (Exception ex)
			{
				MessageUtil.displayMessage(frame, ex.getLocalizedMessage(), title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
				return (null);
			}

			//-------------------------
			// Abort, user did a cancel
			//-------------------------
			if (pnlSelector.isCancelled())
				return (null);
	
			//-----------------------------------------
			// Join the selected files
			//-----------------------------------------
			if (alFileList != null && alFileList.size() > 0) 
			{
				String file = (String)alFileList.get(0);
				for (int x = 1; x < alFileList.size(); x++)
				{
					file += filesepchar + alFileList.get(x);
				}
				// A non-empty selection whose joined text is empty shows a missing-program message
				// and reopens the dialog.
				if (file != null && file.length() > 0)
					return (file);
				else
				{
					//---------------
					// Bad selection.
					//---------------
					MessageUtil.displayMessage(frame, m_bundle.getString("ScheduleManager.ErrorMsg.MissingProgram.txt"), title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
				}
			}
		}
	}

	/* This class is used to get the list of files for the Schedule Dialog.   **/
	/* This can be a lengthy process.                                         **/
	protected static class cRunnable_Files implements Runnable
	{
		IWorkspace mc_workspace = null;
		int mc_os = -1;
		String mc_initialpath = null;
		IFileServiceSelectorPanel mc_fileList = null;
		LinkedHashMap<String, String> mc_fileTypes = null;
		String mc_errormsg = "";

		cRunnable_Files(IWorkspace iworkspace, int operatingsystem, String initpath, LinkedHashMap<String, String> fileTypes)
		{
			mc_workspace = iworkspace;
			mc_os = operatingsystem;
			mc_initialpath = initpath;
			mc_fileTypes = fileTypes;
		}

		public IFileServiceSelectorPanel getSelector()
		{
			return (mc_fileList);
		}

		public String getErrorMessage()
		{
			return (mc_errormsg);
		}
		
		public void run()
		{
			try
			{
				if (mc_os == 2)
					mc_fileList = new IFileServiceSelectorPanel(mc_initialpath, mc_workspace, mc_fileTypes, 2);
				else
					mc_fileList = new IFileServiceSelectorPanel(mc_initialpath, mc_workspace, mc_fileTypes, false);
				mc_fileList.setSelectionMode(BaseRemoteFileSelectorPanel.FILES_ONLY);
			}
			catch(Exception ex)
			{
				if (isDebug())
					ex.printStackTrace();
				
				mc_errormsg = ex.getLocalizedMessage() != null ? ex.getLocalizedMessage() : ex.toString();
				mc_fileList = null;
			}
		}
	}

	/**
	 * Directory chooser on the batch server's workspace, starting with no initial path. Connection
	 * problems show a message, or return null silently for a null connection or a cancelled
	 * prompt. After the wait cursor is set, the default cursor is restored on every exit.
	 */
	public String launchDirChooser(BatchServerInfo bsinfo, String title)
	{
		Frame frame = getMainFrame();

		IWorkspace iworkspace = null;
		try
		{
			iworkspace = m_serverUtil.checkConnectionToWorkspaceServer(bsinfo, this);
			if (iworkspace == null)
				return (null);
		}
		catch (SchedulerException ex)
		{
			MessageUtil.displayMessage(frame, ex.getLocalizedMessage(), title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return (null);
		}
		catch (RuntimeException ex)
		{
			String message = ex.getLocalizedMessage();
			if (message == null || message.length() == 0)
				message = ex.toString();
			MessageUtil.displayMessage(frame, message, title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return (null);
		}
		catch (CallbackCancelledException e)
		{
			e.printStackTrace();
			return (null);
		}

		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		try
		{
			LinkedHashMap<String, String> fileTypes = new LinkedHashMap<String, String>();
			fileTypes.put(m_bundle.getString("ScheduleManager.RemoteFileSelectorFileTypeText.txt"), "*");
			IFileServiceSelectorPanel pnlSelector = null;
			// Operating system value 2 uses the int-argument constructor, as in cRunnable_Files;
			// here the other systems pass true.
			if (bsinfo.getOperatingSystem() == 2)
				pnlSelector = new IFileServiceSelectorPanel(null, iworkspace, fileTypes, 2);
			else
				pnlSelector = new IFileServiceSelectorPanel(null, iworkspace, fileTypes, true);

			pnlSelector.setSelectionMode(BaseRemoteFileSelectorPanel.DIRECTORIES_ONLY);
			pnlSelector.setMultiSelectionEnabled(false);
			ArrayList alFileList = (ArrayList)IFileServiceSelectorPanel.showDialog(
															frame,
															m_bundle.getString("ScheduleManager.RemoteFileSelectorTitle.txt"),
															true,
															0,
															"",
															iworkspace,
															true,
															true,
															pnlSelector);
	
			// Only the first selected directory is returned; an empty result falls through to
			// null.
			if (alFileList != null && alFileList.size() > 0) 
			{
				frame.setCursor(Cursor.getDefaultCursor());
				return ((String)alFileList.get(0));
			}
		}
		catch (RuntimeException e)
		{
			frame.setCursor(Cursor.getDefaultCursor());
			String message = e.getLocalizedMessage();
			if (message == null || message.length() == 0)
				message = e.toString();

			MessageUtil.displayMessage(frame, message, title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
		}

		frame.setCursor(Cursor.getDefaultCursor());
		return (null);
	}

	/**
	 * Nothing is shown when the return value is 2. A count of 0 or 1 uses a plain message box,
	 * larger counts a scrollable one; the result's return value is passed as the dialog's message
	 * type argument.
	 */
	public void showResults(String title, SchedulerResultSet results)
	{
		Frame frame = getMainFrame();

		int rc = results.getReturnValue();
		if (rc != 2)
		{
			int count = results.getCount();
			switch(count)
			{
				case (0):
				case (1):
					MessageUtil.displayMessage(frame,
												results.getMessage(),
												title,
												results.getReturnValue(), JOptionPane.DEFAULT_OPTION);
					break;
				default:
					MessageUtil.displayScrollableMessage(frame, results.getMessage(), title, results.getReturnValue(), JOptionPane.DEFAULT_OPTION);
					break;
			}
		}
	}

	public int warningMessageOKCancel(String message, String title)
	{
		// Returns the option chosen in the OK/Cancel warning dialog.
		return (MessageUtil.displayMessage(getMainFrame(), message, title, JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION));
	}

	/**
	 * Prompts the user to reply to a message with a set of optional choices.
	 * @param String prompt, the message to prompt the user
	 * @param String title, the title text
	 * @param Object[] options, the array of objects to show as user's choices
	 * @return int, the option selected
	 */
	public int promptMessage(String prompt, String title, Object[] options)
	{
		// The options array must be non-empty, because its first element is the default choice.
		return (JOptionPane.showOptionDialog(getMainFrame(),
											prompt, title,
											JOptionPane.DEFAULT_OPTION,
											JOptionPane.QUESTION_MESSAGE,
											null,
											options,
											options[0]));
	}

	/**
	 * Returns a three-element array: the dialog's return value as a string, the user name, and the
	 * password characters as a string, or null when no password was entered.
	 */
	public String[] promptLogin(String title, String initUser, String initPassword)
	{
		LoginDialog dia = new LoginDialog(getMainFrame(), title);
		dia.setUserName(initUser);
		dia.setPasswordSealedString(initPassword != null ? new SealedString(initPassword) : null);
		dia.makeVisible();
		String[] rc = {String.valueOf(dia.getReturnValue()),
						dia.getUserName(),
						dia.getPasswordSealedString() != null ? String.valueOf(dia.getPasswordSealedString().getCharacters()) : null};
		return (rc);
	}

	/**This method handles changes to the connection made on
	  *the main frame by updating the authentication context.
	  *@param event ConsoleChangeEvent to study
	  */
    public void consoleChange(final ConsoleChangeEvent event) {
    	
    	// Update the security context on a separate thread.
    	// The security context is updated off the caller's thread, so the listener returns at
    	// once.
    	Thread t = new Thread(new Runnable(){
    		public void run() {
        		try{
        			switch (event.getEventType())
        			{
        			   // A connect takes authentication from the current session and clears the
        			   // application context of both service proxies. A disconnect clears
        			   // authentication. Other types are ignored.
        			   case ConsoleChangeEvent.CONNECTED:
			    		  // Set authentication to use the active connection's 
			    		  // authentication info.
		    		      AuthenticationClientHelper.setAuthentication(
		    		         Workspace.getWorkspace().getSessionContext());
						  // Both service proxies have their application context cleared for the
						  // current server user and session after authentication is set.
						  DIPServiceProxy.clearAppContext ( m_console.getServerUserId(), Workspace.getWorkspace().getSessionContext( ));
						  SASJFSServiceProxy.clearAppContext ( m_console.getServerUserId(), Workspace.getWorkspace().getSessionContext( ));
		    		      break;
		    		      
				   case ConsoleChangeEvent.DISCONNECTED:
				      // Clear the authentication.
		    		  AuthenticationClientHelper.clearAuthentication();	    		      
		    		      break;   
	    		}
        		}catch(Exception e){
        			LOGGER.error("Error setting security context", e);
        		}
	    	}
	    });
    	// The thread is started and not joined, so the authentication change may finish after
    	// consoleChange has returned; failures are only logged.
    	t.start();			
    }
}
