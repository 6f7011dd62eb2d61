// Stand-in for the scheduler client library's ServerUtilities: the work the plug-in delegates, done on the
// metadata repository stand-in (MdRepository), the in-process scheduling servers (SchedulerIMPL) and the
// workspace file service (IWorkspace). Flows are "Flow" objects: "jobs" = comma-separated Job or Flow ids
// (a Flow id is a subflow), "deps" = "jobId<predId+predId" entries separated by ";", "timeEvents" and
// "fileEvents" = events separated by ";", each the URL-encoded fields of FlowFormats joined by ",",
// "cmd.<jobId>" and "prio.<jobId>" = a job's command line and priority in that flow when they differ.
package com.ralnoro.scheduler.server;

import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.iom.SAS.FileWorkspace;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.metadata.remote.MdObject;
import com.ralnoro.metadata.remote.MdRepository;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.net.crypto.SealedString;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.api.servers.SchedulerIMPL;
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
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.CallbackCancelledException;
import com.ralnoro.services.user.UserContextInterface;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class ServerUtilities
{
	public static final String INVALIDFILENAMECHARACTERS = "\\/:*?\"<>|";
	/** Characters no flow or job name may hold; the scheduling server type LSF_CLASS_ID refuses a few more. */
	private static final String INVALIDNAMECHARACTERS = "\\/:*?\"<>|&'";
	private static final String INVALIDLSFCHARACTERS = "[](){}%;";
	/** Scheduling server types in the order getSchedulingServers(type) numbers them from 1. */
	private static final String[] SCHEDULER_TYPES = {SchedulerIMPL.LSF_CLASS_ID, "8b4dc45a-f7c7-11e7-8c3f-9a214cf093ae"};
	private static final Comparator<DisplayInfo> BY_NAME = new Comparator<DisplayInfo>()
	{
		public int compare(DisplayInfo a, DisplayInfo b)
		{
			int rc = a.getName().compareToIgnoreCase(b.getName());
			return (rc != 0 ? rc : String.valueOf(a.getId()).compareTo(String.valueOf(b.getId())));
		}
	};

	private final MdRepository m_repos = MdRepository.getRepository();
	private PromptCallbackInterface m_callback;
	private SessionContextInterface m_session;
	private UserContextInterface m_user;
	private String m_defaultFolder = "/Shared Data";
	private String m_reposId;
	private boolean m_debug;
	private boolean m_appServerResource;
	private boolean m_logPrefix;
	private boolean m_outputfile;
	private IWorkspace m_workspace;
	/** Scheduling servers by metadata id: one info each, so a login made on it is kept. */
	private final Map<String, SchedulerServerInfo> m_schedulers = new ConcurrentHashMap<String, SchedulerServerInfo>();
	/** The connection defaults last set for each scheduling server, as an "options" record of FlowFormats. */
	private final Map<String, String[]> m_defaults = new ConcurrentHashMap<String, String[]>();

	public ServerUtilities(PromptCallbackInterface callback)
	{
		m_callback = callback;
	}

	public ServerUtilities(SessionContextInterface session, UserContextInterface user) throws RemoteException, SchedulerException
	{
		m_session = session;
		m_user = user;
	}

	protected ServerUtilities()
	{
	}

	//------------------------------------------------------------------------------------------
	// Settings and contexts.
	//------------------------------------------------------------------------------------------
	public void setPromptCallbackInterface(PromptCallbackInterface callback) { m_callback = callback; }
	public void setDefaultSessionContext(SessionContextInterface session) { m_session = session; setDefaultUserContext(); }
	public UserContextInterface getDefaultUserContext() { return (m_user); }
	public boolean isAllowPasswordCache() { return (Boolean.parseBoolean(System.getProperty("schmgr.allowPasswordCache", "true"))); }
	public boolean isAppServerResource() { return (m_appServerResource); }
	public void setAppServerResource(boolean flag) { m_appServerResource = flag; }
	public void setDefaultFolder(String folder) { m_defaultFolder = folder; }
	public Root getDefaultMdRepository() { return (m_repos.getReposObject()); }

	public void setDefaultUserContext()
	{
		if (m_session != null && m_session.getUserContext() != null)
			m_user = m_session.getUserContext();
	}

	public void secondaryInitialization(boolean reset, boolean debug, String application, String reposId)
	{
		m_debug = debug;
		if (reset && !reposId.equals(m_reposId))
			clearServerCaches();
		m_reposId = reposId;
	}

	/** Sets whether derived command lines name a log file after flow and job; returns true. */
	public boolean setAllowFlowPrefixForLogfile(boolean flag)
	{
		m_logPrefix = flag;
		return (true);
	}

	/** Sets whether derived command lines name an output file after the job; returns true. */
	public boolean setOutputfile(boolean flag)
	{
		m_outputfile = flag;
		return (true);
	}

	/** Forgets the logins kept on the scheduling servers; true when there was one. */
	public boolean clearChallengeCallbackHandler()
	{
		boolean any = !m_schedulers.isEmpty();
		clearServerCaches();
		return (any);
	}

	public void clearServerCaches()
	{
		m_schedulers.clear();
		m_workspace = null;
	}

	public void dispose()
	{
		clearServerCaches();
		m_callback = null;
	}

	//------------------------------------------------------------------------------------------
	// Metadata objects to data classes.
	//------------------------------------------------------------------------------------------
	/** The repository object of that id or FQID, or null. */
	public MdObject getMetadataObject(String id)
	{
		return (m_repos.getObject(id));
	}

	private MdObject md(String type, String id, String name)
	{
		MdObject o = m_repos.getObject(id);
		return (o != null && o.getType().equals(type) ? o : name != null ? m_repos.findObject(type, name) : null);
	}

	private MdObject md(SchedulerServerInfo s)
	{
		return (s == null ? null : md("SchedulingServer", s.getId(), s.getName()));
	}

	private MdObject md(BatchServerInfo b)
	{
		return (b == null ? null : md("BatchServer", b.getId(), b.getName()));
	}

	private SchedulerServerInfo schedulerInfo(MdObject o)
	{
		if (o == null)
			return (null);
		return (m_schedulers.computeIfAbsent(o.getId(), id ->
		{
			SchedulerServerInfo s = new SchedulerServerInfo(o.getName(), o.getClassIdentifier());
			s.setId(id);
			s.setUsername(o.getProperty("user"));
			s.setPassword(o.getProperty("password"));
			s.setJobRenderers(Boolean.parseBoolean(o.getProperty("renderers")));
			s.setMessageQueues(Boolean.parseBoolean(o.getProperty("queues")));
			s.setLimitedSkipsDataBinding(Boolean.parseBoolean(o.getProperty("limitedSkips")));
			return (s);
		}));
	}

	private BatchServerInfo batchInfo(MdObject o)
	{
		if (o == null)
			return (null);
		BatchServerInfo b = new BatchServerInfo(o.getName(), o.getClassIdentifier());
		MetaUtilities.setBatchServerProperties(b, o);
		return (b);
	}

	private JobInfo jobInfo(MdObject o)
	{
		JobInfo j = new JobInfo(o.getId(), o.getName(), "Flow".equals(o.getType()));
		j.setDescription(o.getDescription());
		j.setFolder(o.getProperty("folder"));
		if (!j.isSubflow())
		{
			j.setDirectory(o.getProperty("directory"));
			j.setSourceFile(o.getProperty("file"));
			j.setBatchServer(batchInfo(m_repos.findObject("BatchServer", o.getProperty("batchServer"))));
			j.setCommandLine(o.getProperty("command"));
		}
		return (j);
	}

	private FlowInfo readFlow(MdObject o) throws SchedulerException
	{
		FlowInfo f = new FlowInfo(o.getId(), o.getName());
		f.setDescription(o.getDescription());
		f.setFolder(o.getProperty("folder"));
		f.setScheduler(schedulerInfo(m_repos.getObject(o.getProperty("scheduler"))));
		for (String id : list(o.getProperty("jobs"), ","))
		{
			MdObject j = m_repos.getObject(id);
			if (j == null)
				continue;
			JobInfo job = jobInfo(j);
			if (o.getProperty("cmd." + id) != null)
				job.setCommandLine(o.getProperty("cmd." + id));
			job.setPriority(number(o.getProperty("prio." + id)));
			f.addJob(job);
		}
		for (String dep : list(o.getProperty("deps"), ";"))
		{
			String job = dep.substring(0, Math.max(0, dep.indexOf('<'))).trim();
			for (String pred : list(dep.substring(dep.indexOf('<') + 1), "+"))
			{
				if (f.getJob(job) != null && f.getJob(pred) != null)
					f.addDependency(job, pred);
			}
		}
		for (String e : list(o.getProperty("timeEvents"), ";"))
			addEvent(f, FlowFormats.concat("time", decode(e)));
		for (String e : list(o.getProperty("fileEvents"), ";"))
			addEvent(f, FlowFormats.concat("file", decode(e)));
		return (f);
	}

	private void writeFlow(MdObject o, FlowInfo f)
	{
		for (String id : list(o.getProperty("jobs"), ","))
		{
			o.setProperty("cmd." + id, null);
			o.setProperty("prio." + id, null);
		}
		o.setName(f.getName());
		o.setDescription(f.getDescription());
		o.setProperty("folder", f.getFolder() != null ? f.getFolder() : m_defaultFolder);
		MdObject sch = md(f.getScheduler());
		o.setProperty("scheduler", sch != null ? sch.getId() : null);
		List<String> jobs = new ArrayList<String>();
		List<String> deps = new ArrayList<String>();
		for (JobInfo j : f.getJobs())
		{
			jobs.add(j.getId());
			MdObject jo = m_repos.getObject(j.getId());
			if (!j.isSubflow() && j.getCommandLine() != null && jo != null && !j.getCommandLine().equals(jo.getProperty("command")))
				o.setProperty("cmd." + j.getId(), j.getCommandLine());
			o.setProperty("prio." + j.getId(), j.getPriority() > 0 ? String.valueOf(j.getPriority()) : null);
			if (!f.getPredecessors(j.getId()).isEmpty())
				deps.add(j.getId() + "<" + String.join("+", f.getPredecessors(j.getId())));
		}
		o.setProperty("jobs", String.join(",", jobs));
		o.setProperty("deps", deps.isEmpty() ? null : String.join(";", deps));
		writeEvents(o, f);
	}

	private void writeEvents(MdObject o, FlowInfo f)
	{
		List<String> times = new ArrayList<String>();
		List<String> files = new ArrayList<String>();
		for (String[] r : records(f))
		{
			if (r[0].equals("time") || r[0].equals("file"))
				(r[0].equals("time") ? times : files).add(encode(Arrays.copyOfRange(r, 1, r.length)));
		}
		o.setProperty("timeEvents", times.isEmpty() ? null : String.join(";", times));
		o.setProperty("fileEvents", files.isEmpty() ? null : String.join(";", files));
	}

	/** Adds the time or file event of a record of FlowFormats, and its trigger. */
	private void addEvent(FlowInfo f, String[] r) throws SchedulerException
	{
		Object event;
		if (r[0].equals("time"))
		{
			TimeEventInfo t = new TimeEventInfo();
			t.setScheduler(f.getScheduler());
			t.setRecurrence(r[1] != null ? r[1] : TimeEventInfo.ONCE);
			t.setDate(field(r, 2));
			t.setTime(field(r, 3) != null ? r[3] : "00:00");
			t.setTimezone(field(r, 4));
			f.getTimeEvents().add(t);
			event = t;
		}
		else
		{
			FileEventInfo e = new FileEventInfo();
			e.setFile(r[1]);
			e.setCondition(field(r, 2) != null ? r[2] : FileEventInfo.EXISTS);
			f.getFileEvents().add(e);
			event = e;
		}
		if ("true".equals(field(r, r[0].equals("time") ? 5 : 3)))
			f.getTriggers().add(event.toString());
	}

	/** The flow as records of FlowFormats: the flow, its jobs and subflows, its time and file events. */
	private List<String[]> records(FlowInfo f)
	{
		List<String[]> records = new ArrayList<String[]>();
		records.add(new String[] {"flow", f.getName(), f.getFolder(), f.getScheduler() != null ? f.getScheduler().getName() : null, f.getDescription()});
		for (JobInfo j : f.getJobs())
		{
			List<String> r = new ArrayList<String>(Arrays.asList(j.isSubflow() ? "subflow" : "job", j.getName(), String.valueOf(j.getPriority()), j.getCommandLine()));
			for (String pred : f.getPredecessors(j.getId()))
			{
				if (f.getJob(pred) != null)
					r.add(f.getJob(pred).getName());
			}
			records.add(r.toArray(new String[r.size()]));
		}
		for (TimeEventInfo t : f.getTimeEvents())
			records.add(new String[] {"time", t.getRecurrence(), t.getDate(), t.getTime(), t.getTimezone(), String.valueOf(f.getTriggers().contains(t.toString()))});
		for (FileEventInfo e : f.getFileEvents())
			records.add(new String[] {"file", e.getFile(), e.getCondition(), String.valueOf(f.getTriggers().contains(e.toString()))});
		return (records);
	}

	/** A new flow (no id, a name no flow has) from records; jobs and subflows are looked up by name. */
	private FlowInfo fromRecords(List<String[]> records, int maxPredecessors) throws SchedulerException
	{
		String[] head = records.get(0);
		String name = head[1];
		for (int n = 2; !isUniqueFlow(name, null); n++)
			name = head[1] + "_" + n;
		FlowInfo f = new FlowInfo(null, name);
		f.setFolder(field(head, 2) != null && m_repos.findObject("Folder", head[2]) != null ? head[2] : m_defaultFolder);
		f.setScheduler(schedulerInfo(m_repos.findObject("SchedulingServer", field(head, 3))));
		f.setDescription(field(head, 4));
		Map<String, String> ids = new HashMap<String, String>();
		for (String[] r : records.subList(1, records.size()))
		{
			if (r[0].equals("job") || r[0].equals("subflow"))
			{
				MdObject o = m_repos.findObject(r[0].equals("job") ? "Job" : "Flow", r[1]);
				if (o == null)
					throw new SchedulerException("The " + r[0] + " " + r[1] + " does not exist in the metadata.");
				JobInfo j = jobInfo(o);
				j.setPriority(number(field(r, 2)));
				if (field(r, 3) != null && !j.isSubflow())
					j.setCommandLine(r[3]);
				f.addJob(j);
				ids.put(r[1], j.getId());
			}
			else if (!r[0].equals("options"))
				addEvent(f, r);
		}
		for (String[] r : records)
		{
			if (!r[0].equals("job") && !r[0].equals("subflow"))
				continue;
			if (maxPredecessors > 0 && r.length - 4 > maxPredecessors)
				throw new SchedulerException("The job " + r[1] + " has more than " + maxPredecessors + " predecessors.");
			for (int i = 4; i < r.length; i++)
			{
				if (ids.get(r[i]) == null)
					throw new SchedulerException("The predecessor " + r[i] + " of " + r[1] + " is not in the flow.");
				f.addDependency(ids.get(r[1]), ids.get(r[i]));
			}
		}
		return (f);
	}

	//------------------------------------------------------------------------------------------
	// Flows.
	//------------------------------------------------------------------------------------------
	/** The flows whose name the filter keeps; when items are given, only those among them (by id or name). */
	public List<ServerFlowInfo> getFlows(FilterSelector select, List<?> itemsList)
	{
		List<ServerFlowInfo> flows = new ArrayList<ServerFlowInfo>();
		for (MdObject o : m_repos.getObjects("Flow"))
		{
			if ((select == null || select.accepts(o.getName())) && listed(o, itemsList))
			{
				try
				{
					flows.add(new ServerFlowInfo(readFlow(o), this, m_callback));
				}
				catch (SchedulerException e)
				{
					if (m_debug)
						e.printStackTrace();
				}
			}
		}
		flows.sort(BY_NAME);
		return (flows);
	}

	private static boolean listed(MdObject o, List<?> items)
	{
		if (items == null || items.isEmpty())
			return (true);
		for (Object item : items)
		{
			String key = item instanceof DisplayInfo ? ((DisplayInfo)item).getId() : String.valueOf(item);
			if (o.getId().equals(key) || o.getName().equals(key))
				return (true);
		}
		return (false);
	}

	public FlowInfo getFlowInfoFromId(String id) throws SchedulerException
	{
		MdObject o = md("Flow", id, null);
		return (o != null ? readFlow(o) : null);
	}

	/** Creates the flow in the metadata, with the given jobs and subflows, and returns it. */
	public FlowInfo createFlow(String name, SchedulerServerInfo scheduler, SASFolder folder, List<DisplayInfo> jobs) throws SchedulerException
	{
		FlowInfo f = new FlowInfo(null, name);
		f.setScheduler(scheduler);
		f.setFolder(folder != null ? folder.getPath() : m_defaultFolder);
		for (DisplayInfo d : jobs != null ? jobs : new ArrayList<DisplayInfo>())
		{
			MdObject o = m_repos.getObject(d.getId());
			if (d instanceof JobInfo)
				f.addJob((JobInfo)d);
			else if (o != null && (o.getType().equals("Job") || o.getType().equals("Flow")))
				f.addJob(jobInfo(o));
		}
		commitFlowToOMR(f);
		return (f);
	}

	/** Writes the flow to the metadata, creating it when it has no id yet (the id is then set). */
	public boolean commitFlowToOMR(FlowInfo f) throws SchedulerException
	{
		if (!isValidFlowName(f.getName(), f.getScheduler()))
			throw new SchedulerException("The flow name " + f.getName() + " is not valid.");
		if (!isUniqueFlow(f.getName(), f.getId()))
			throw new SchedulerException("A flow named " + f.getName() + " already exists.");
		try
		{
			checkCircularDependencies(f, null);
		}
		catch (InvalidParameterException e)
		{
			throw new SchedulerException(e.getMessage());
		}
		MdObject o = md("Flow", f.getId(), null);
		if (o == null)
		{
			o = m_repos.createObject("Flow", f.getName());
			f.setId(o.getId());
		}
		writeFlow(o, f);
		return (true);
	}

	/** Writes the flow's time and file events and its triggers; false when the flow is not in the metadata. */
	public boolean updateTriggers(FlowInfo f)
	{
		MdObject o = md("Flow", f.getId(), null);
		if (o != null)
			writeEvents(o, f);
		return (o != null);
	}

	/** False while another flow uses the flow as a subflow (see fixUnableToDelete). */
	public boolean deleteFlowFromMetadata(ServerFlowInfo flow)
	{
		MdObject o = md("Flow", flow.getId(), null);
		return (o != null && parents(o.getId()).isEmpty() && m_repos.deleteObject(o.getId()));
	}

	/** 0 deleted, 1 not removed from the scheduling server (nothing deleted), 2 not removed from the metadata. */
	public int deleteScheduledFlow(ServerFlowInfo flow)
	{
		if (flow.hasScheduler() && !unschedule(flow.getInfo()))
			return (1);
		return (deleteUnscheduledFlow(flow));
	}

	public int deleteUnscheduledFlow(ServerFlowInfo flow)
	{
		return (deleteFlowFromMetadata(flow) ? 0 : 2);
	}

	/** Removes the flow from the flows that use it and from its scheduling server, then deletes it. */
	public boolean fixUnableToDelete(ServerFlowInfo flow)
	{
		try
		{
			for (MdObject p : parents(flow.getId()))
			{
				FlowInfo f = readFlow(p);
				f.removeJob(flow.getId());
				writeFlow(p, f);
			}
		}
		catch (SchedulerException e)
		{
			return (false);
		}
		if (flow.hasScheduler())
			unschedule(flow.getInfo());
		return (deleteFlowFromMetadata(flow));
	}

	private List<MdObject> parents(String id)
	{
		List<MdObject> parents = new ArrayList<MdObject>();
		for (MdObject o : m_repos.getObjects("Flow"))
		{
			if (list(o.getProperty("jobs"), ",").contains(id))
				parents.add(o);
		}
		return (parents);
	}

	public boolean isValidFlowName(String name, SchedulerServerInfo ssi)
	{
		return (isValidName(name, getInvalidCharsJob(ssi)));
	}

	/** True when no flow other than the one with that id has the name (case ignored). */
	public boolean isUniqueFlow(String name, String id)
	{
		for (MdObject o : m_repos.getObjects("Flow"))
		{
			if (o.getName().equalsIgnoreCase(String.valueOf(name).trim()) && !o.getId().equals(id))
				return (false);
		}
		return (true);
	}

	public boolean isValidJobName(String name, SchedulerServerInfo ssi)
	{
		return (isValidName(name, getInvalidCharsJob(ssi)));
	}

	public String getInvalidCharsJob(SchedulerServerInfo ssi)
	{
		return (ssi != null && SchedulerIMPL.LSF_CLASS_ID.equals(ssi.getClassId()) ? INVALIDNAMECHARACTERS + INVALIDLSFCHARACTERS : INVALIDNAMECHARACTERS);
	}

	public boolean isValidFilename(String name)
	{
		return (isValidName(name, INVALIDFILENAMECHARACTERS) && !name.equals(".") && !name.equals(".."));
	}

	private static boolean isValidName(String name, String invalid)
	{
		if (name == null || name.trim().length() == 0 || name.length() > 128)
			return (false);
		for (char c : name.toCharArray())
		{
			if (invalid.indexOf(c) >= 0 || Character.isISOControl(c))
				return (false);
		}
		return (true);
	}

	/**
	 * Throws InvalidParameterException naming the cycle when the flow would contain itself (directly or
	 * through subflows, the subflow with id subflow counted as added) or when a job waits on itself.
	 */
	public void checkCircularDependencies(FlowInfo flow, String subflow)
	{
		List<String> path = new ArrayList<String>(Arrays.asList(flow.getName()));
		Set<String> done = new HashSet<String>();
		for (JobInfo j : flow.getJobs())
		{
			if (j.isSubflow())
				subflowCycle(flow.getId(), j.getId(), path, done);
		}
		if (subflow != null && md("Flow", subflow, null) != null)
			subflowCycle(flow.getId(), subflow, path, done);
		done.clear();
		for (JobInfo j : flow.getJobs())
			dependencyCycle(flow, j.getId(), new ArrayList<String>(), done);
	}

	private void subflowCycle(String root, String id, List<String> path, Set<String> done)
	{
		MdObject o = m_repos.getObject(id);
		path.add(o != null ? o.getName() : id);
		if (id.equals(root))
			throw new InvalidParameterException("Circular dependency: " + String.join(" -> ", path));
		if (done.add(id) && o != null)
		{
			for (String k : list(o.getProperty("jobs"), ","))
			{
				if (md("Flow", k, null) != null)
					subflowCycle(root, k, path, done);
			}
		}
		path.remove(path.size() - 1);
	}

	private void dependencyCycle(FlowInfo f, String id, List<String> path, Set<String> done)
	{
		path.add(id);
		if (path.indexOf(id) < path.size() - 1)
		{
			List<String> names = new ArrayList<String>();
			for (String j : path.subList(path.indexOf(id), path.size()))
				names.add(f.getJob(j) != null ? f.getJob(j).getName() : j);
			throw new InvalidParameterException("Circular dependency: " + String.join(" -> ", names));
		}
		if (done.add(id))
		{
			for (String pred : f.getPredecessors(id))
				dependencyCycle(f, pred, path, done);
		}
		path.remove(path.size() - 1);
	}

	//------------------------------------------------------------------------------------------
	// Jobs.
	//------------------------------------------------------------------------------------------
	/** Every deployed job and, when includeFlows, every flow as a subflow. */
	public List<JobInfo> getAllJobsAndFlows(boolean includeFlows)
	{
		List<MdObject> objects = m_repos.getObjects("Job");
		if (includeFlows)
			objects.addAll(m_repos.getObjects("Flow"));
		List<JobInfo> list = new ArrayList<JobInfo>();
		for (MdObject o : objects)
			list.add(jobInfo(o));
		return (list);
	}

	/** As getAllJobsAndFlows: the stand-in has no roles, every signed-in user may read every object. */
	public List<JobInfo> getAllJobsAndFlowsByRoles(boolean includeFlows)
	{
		return (getAllJobsAndFlows(includeFlows));
	}

	/** The jobs and flows in the folder, less those of inFlow (by id). */
	public List<JobInfo> getAvailableJobsSubflowsByLocation(String folder, List<DisplayInfo> inFlow)
	{
		Set<String> used = new HashSet<String>();
		for (DisplayInfo d : inFlow != null ? inFlow : new ArrayList<DisplayInfo>())
			used.add(d.getId());
		List<JobInfo> list = new ArrayList<JobInfo>();
		for (JobInfo j : getAllJobsAndFlows(true))
		{
			if (j.getFolder() != null && j.getFolder().equals(folder) && !used.contains(j.getId()))
				list.add(j);
		}
		list.sort(BY_NAME);
		return (list);
	}

	/** The deployed jobs that every FilterSelector of filter keeps and that lie in a folder a String of it names. */
	public List<JobInfo> getDeployedJobs(List filter, boolean displayOnly) throws SchedulerException
	{
		List<JobInfo> list = new ArrayList<JobInfo>();
		for (JobInfo j : getAllJobsAndFlows(false))
		{
			boolean keep = true;
			boolean folders = false;
			boolean inFolder = false;
			for (Object o : filter != null ? filter : new ArrayList<Object>())
			{
				keep &= !(o instanceof FilterSelector) || ((FilterSelector)o).accepts(j.getName());
				folders |= o instanceof String;
				inFolder |= o instanceof String && o.equals(j.getFolder());
			}
			if (keep && (!folders || inFolder))
				list.add(j);
		}
		list.sort(BY_NAME);
		return (list);
	}

	public SortedSet<DisplayInfo> getJobObjectsFromRepository() throws RemoteException, SchedulerException
	{
		SortedSet<DisplayInfo> set = new TreeSet<DisplayInfo>(BY_NAME);
		set.addAll(getAllJobsAndFlows(false));
		return (set);
	}

	/** The deployed jobs that no flow uses. */
	public SortedSet<DisplayInfo> getNonAssociatedJobsFromRepository() throws RemoteException, SchedulerException
	{
		SortedSet<DisplayInfo> set = getJobObjectsFromRepository();
		for (MdObject o : m_repos.getObjects("Flow"))
		{
			for (String id : list(o.getProperty("jobs"), ","))
				set.removeIf(d -> d.getId().equals(id));
		}
		return (set);
	}

	/** The job's command line: its own, else the one derived from batch server, directory and source file. */
	public String getJobCommandline(JobInfo job)
	{
		return (job.getCommandLine() != null ? job.getCommandLine() : derive(job, null));
	}

	/** Derives the job's command line anew for a run in the named flow. */
	public void updateJobCommandline(JobInfo job, String flowname)
	{
		String cmd = derive(job, flowname);
		if (cmd != null)
			job.setCommandLine(cmd);
	}

	private String derive(JobInfo job, String flowname)
	{
		MdObject b = md(job.getBatchServer());
		String path = getSourcePath(job);
		if (b == null || path == null)
			return (null);
		String cmd = b.getProperty("command") + " " + path;
		if (m_logPrefix && flowname != null)
			cmd += " -log " + (flowname + "_" + job.getName()).replaceAll("\\W", "_") + ".log";
		if (m_outputfile)
			cmd += " -print " + job.getName().replaceAll("\\W", "_") + ".lst";
		return (cmd);
	}

	/** The workspace path of the job's source file, or null when it has none or its directory is unknown. */
	public String getSourcePath(JobInfo job)
	{
		MdObject dir = job.isSubflow() ? null : m_repos.findObject("Directory", job.getDirectory());
		return (dir != null && job.getSourceFile() != null ? dir.getProperty("path") + "/" + job.getSourceFile() : null);
	}

	public boolean isJobSourceFile(JobInfo job)
	{
		return (!job.isSubflow() && job.getSourceFile() != null && job.getDirectory() != null);
	}

	public boolean isValidJobSourceFile(JobInfo job)
	{
		return (getSourcePath(job) != null && workspace().exists(getSourcePath(job)));
	}

	/** What keeps the job from running, one sentence a line; empty when nothing does. */
	public String getJobErrors(JobInfo job)
	{
		StringBuilder sb = new StringBuilder();
		if (m_repos.getObject(job.getId()) == null)
			sb.append("The ").append(job.isSubflow() ? "subflow " : "job ").append(job.getName()).append(" is not in the metadata.\n");
		else if (!job.isSubflow())
		{
			if (md(job.getBatchServer()) == null)
				sb.append("The job ").append(job.getName()).append(" has no known batch server.\n");
			if (m_repos.findObject("Directory", job.getDirectory()) == null)
				sb.append("The deployment directory ").append(job.getDirectory()).append(" of job ").append(job.getName()).append(" does not exist.\n");
			else if (!isValidJobSourceFile(job))
				sb.append("The source file ").append(getSourcePath(job)).append(" of job ").append(job.getName()).append(" does not exist.\n");
		}
		return (sb.toString().trim());
	}

	public JobDeployerInterface getDeployedJobUtilities(PromptCallbackInterface callback, DeployedJobCodeGenerationInterface codegen)
	{
		return (new Deployer(codegen));
	}

	/** Deploys source files of the deployment directories as Job objects of the metadata. */
	private class Deployer implements JobDeployerInterface
	{
		private final DeployedJobCodeGenerationInterface mc_codegen;

		Deployer(DeployedJobCodeGenerationInterface codegen)
		{
			mc_codegen = codegen;
		}

		public SASFolder getFolder(String path)
		{
			return (ServerUtilities.this.getFolder(path));
		}

		public List<DirectoryInfo> getDirectories(BatchServerInfo server)
		{
			MdObject b = md(server);
			return (ServerUtilities.this.getDirectories(new SASAppServer(b != null ? b.getProperty("appServer") : null)));
		}

		/** sourceFile is a file of the directory, or a workspace path whose file is copied into it. */
		public JobInfo deployJob(String name, BatchServerInfo server, DirectoryInfo directory, String sourceFile, SASFolder folder) throws SchedulerException
		{
			if (!DeployedJob.isValidName(name))
				throw new SchedulerException("The job name " + name + " is not valid.");
			String file = sourceFile.substring(sourceFile.replace('\\', '/').lastIndexOf('/') + 1);
			String path = folder != null ? folder.getPath() : m_defaultFolder;
			MdObject job = null;
			for (MdObject o : m_repos.getObjects("Job"))
			{
				if (o.getName().equals(name) && path.equals(o.getProperty("folder")))
					job = o;
			}
			MdObject dir = place(server, directory, file, name, file.equals(sourceFile) ? null : sourceFile);
			job = job != null ? job : m_repos.createObject("Job", name);
			job.setProperty("folder", path);
			job.setProperty("file", file);
			return (point(job, server, dir));
		}

		public JobInfo redeployJob(JobInfo info, BatchServerInfo server, DirectoryInfo directory) throws SchedulerException
		{
			MdObject job = md("Job", info.getId(), null);
			if (job == null)
				throw new SchedulerException("The job " + info.getName() + " is not in the metadata.");
			MdObject dir = place(server, directory, job.getProperty("file"), job.getName(), getSourcePath(jobInfo(job)));
			JobInfo j = point(job, server, dir);
			info.setBatchServer(j.getBatchServer());
			info.setDirectory(j.getDirectory());
			info.setCommandLine(j.getCommandLine());
			return (j);
		}

		/** Checks server and directory and puts the file in the directory: copied from a given source each time, else generated when missing. */
		private MdObject place(BatchServerInfo server, DirectoryInfo directory, String file, String name, String from) throws SchedulerException
		{
			MdObject b = md(server);
			MdObject dir = directory != null ? md("Directory", directory.getId(), directory.getName()) : null;
			if (b == null || dir == null || !String.valueOf(b.getProperty("appServer")).equals(dir.getProperty("appServer")))
				throw new SchedulerException("The directory " + directory + " is not a deployment directory of " + server + ".");
			if (!isValidFilename(file))
				throw new SchedulerException("The file name " + file + " is not valid.");
			String path = dir.getProperty("path") + "/" + file;
			try
			{
				IWorkspace ws = workspace();
				boolean copy = from != null && !from.equals(path) && ws.exists(from);
				if (copy || !ws.exists(path))
				{
					String text = copy ? ws.readFile(from) : mc_codegen != null ? mc_codegen.generateCode(name) : null;
					if (text == null)
						throw new SchedulerException("The source file " + path + " does not exist.");
					ws.writeFile(path, text);
				}
			}
			catch (IOException e)
			{
				throw wrap(e);
			}
			return (dir);
		}

		private JobInfo point(MdObject job, BatchServerInfo server, MdObject dir)
		{
			job.setProperty("batchServer", md(server).getName());
			job.setProperty("directory", dir.getName());
			JobInfo j = jobInfo(job);
			j.setCommandLine(null);
			updateJobCommandline(j, null);
			job.setProperty("command", j.getCommandLine());
			return (j);
		}
	}

	//------------------------------------------------------------------------------------------
	// Servers and folders.
	//------------------------------------------------------------------------------------------
	/** All scheduling servers for type 0, else those of the type-th entry of SCHEDULER_TYPES. */
	public List<SchedulerServerInfo> getSchedulingServers(int type)
	{
		List<SchedulerServerInfo> list = new ArrayList<SchedulerServerInfo>();
		for (MdObject o : m_repos.getObjects("SchedulingServer"))
		{
			if (type <= 0 || (type <= SCHEDULER_TYPES.length && SCHEDULER_TYPES[type - 1].equals(o.getClassIdentifier())))
				list.add(schedulerInfo(o));
		}
		return (list);
	}

	/** The batch servers of that type and subtype; 0 matches any. */
	public List<BatchServerInfo> getBatchServers(int type, int subtype)
	{
		List<BatchServerInfo> list = new ArrayList<BatchServerInfo>();
		for (MdObject o : m_repos.getObjects("BatchServer"))
		{
			BatchServerInfo b = batchInfo(o);
			if ((type == 0 || b.getType() == type) && (subtype == 0 || b.getSubType() == subtype))
				list.add(b);
		}
		return (list);
	}

	public boolean isValidScheduler(SchedulerServerInfo ssi) throws SchedulerException
	{
		return (md(ssi) != null && SchedulerIMPL.getScheduler(md(ssi).getId()) != null);
	}

	public boolean isValidBatchServer(BatchServerInfo server)
	{
		MdObject b = md(server);
		return (b != null && b.getProperty("command") != null && m_repos.findObject("AppServer", b.getProperty("appServer")) != null);
	}

	/** The server's "maxPriority" property, else 100 for type LSF_CLASS_ID and 10 for others. */
	public int getMaxJobPriorityFromScheduler(SchedulerServerInfo ssi)
	{
		MdObject o = md(ssi);
		if (o != null && o.getProperty("maxPriority") != null)
			return (number(o.getProperty("maxPriority")));
		return (ssi != null && SchedulerIMPL.LSF_CLASS_ID.equals(ssi.getClassId()) ? 100 : 10);
	}

	/** Servers of type LSF_CLASS_ID are asked for their queues and time zone, so they need a connection. */
	public boolean isConnectionNeededForAdvanceProperties(SchedulerServerInfo ssi) throws SchedulerException
	{
		return (SchedulerIMPL.LSF_CLASS_ID.equals(ssi.getClassId()));
	}

	public boolean isConnectionNeededForTimeEvents(SchedulerServerInfo ssi) throws SchedulerException
	{
		return (SchedulerIMPL.LSF_CLASS_ID.equals(ssi.getClassId()));
	}

	public boolean isFileSystemAccessible(SchedulerServerInfo ssi)
	{
		return (md(ssi) != null && FileWorkspace.getFilesRoot().isDirectory());
	}

	public SASFolder getFolder(String path)
	{
		return (path != null && m_repos.findObject("Folder", path) != null ? new SASFolder(path) : null);
	}

	public String getFolderLocation(SASFolder folder)
	{
		return (folder != null ? folder.getPath() : null);
	}

	/** The signed-in user's folder under /User Folders, else the default folder. */
	public SASFolder getMyFolder()
	{
		SASFolder mine = m_user != null ? getFolder("/User Folders/" + m_user.getUserId()) : null;
		return (mine != null ? mine : getFolder(m_defaultFolder));
	}

	//------------------------------------------------------------------------------------------
	// Deployment directories.
	//------------------------------------------------------------------------------------------
	public List<SASAppServer> getAppServersWithDeployedDirectories()
	{
		List<SASAppServer> list = new ArrayList<SASAppServer>();
		for (MdObject o : m_repos.getObjects("AppServer"))
		{
			SASAppServer server = new SASAppServer(o.getName());
			if (!getDirectories(server).isEmpty())
				list.add(server);
		}
		return (list);
	}

	/** The server's directories; they also replace the server's own list. */
	public List<DirectoryInfo> getDirectories(SASAppServer server)
	{
		server.getDirectories().clear();
		for (MdObject o : m_repos.getObjects("Directory"))
		{
			if (o.getProperty("appServer") != null && o.getProperty("appServer").equals(server.getName()))
				server.getDirectories().add(new DirectoryInfo(o.getId(), o.getName(), o.getProperty("path"), server));
		}
		return (new ArrayList<DirectoryInfo>(server.getDirectories()));
	}

	public boolean isUniqueDirectory(String name)
	{
		for (MdObject o : m_repos.getObjects("Directory"))
		{
			if (o.getName().equalsIgnoreCase(name.trim()))
				return (false);
		}
		return (true);
	}

	/** False while a deployed job uses the directory. */
	public boolean okayToDeleteDirectory(DirectoryInfo dir)
	{
		for (MdObject o : m_repos.getObjects("Job"))
		{
			if (dir.getName().equals(o.getProperty("directory")))
				return (false);
		}
		return (true);
	}

	public boolean deleteDirectory(DirectoryInfo dir)
	{
		MdObject o = md("Directory", dir.getId(), dir.getName());
		return (o != null && okayToDeleteDirectory(dir) && m_repos.deleteObject(o.getId()));
	}

	/** Makes the metadata hold the server's directory list: adds new ones, renames, deletes the missing. */
	public void updateSASAppServerDirectories(SASAppServer server) throws SchedulerException
	{
		Set<String> kept = new HashSet<String>();
		for (DirectoryInfo d : server.getDirectories())
		{
			MdObject o = md("Directory", d.getId(), null);
			if (o == null && !isUniqueDirectory(d.getName()))
				throw new SchedulerException("A directory named " + d.getName() + " already exists.");
			if (!isValidName(d.getName(), "") || d.getPath() == null)
				throw new SchedulerException("The directory " + d.getName() + " needs a name and a path.");
			o = o != null ? o : m_repos.createObject("Directory", d.getName());
			if (!o.getName().equals(d.getName()))
			{
				for (MdObject job : m_repos.getObjects("Job"))
				{
					if (o.getName().equals(job.getProperty("directory")))
						job.setProperty("directory", d.getName());
				}
			}
			o.setName(d.getName());
			o.setProperty("path", d.getPath());
			o.setProperty("appServer", server.getName());
			workspace().makeDirectory(d.getPath());
			kept.add(o.getId());
		}
		for (MdObject o : m_repos.getObjects("Directory"))
		{
			DirectoryInfo d = new DirectoryInfo(o.getId(), o.getName(), o.getProperty("path"), server);
			if (server.getName().equals(o.getProperty("appServer")) && !kept.contains(o.getId()) && !deleteDirectory(d))
				throw new SchedulerException("The directory " + o.getName() + " is used by a deployed job.");
		}
		getDirectories(server);
	}

	//------------------------------------------------------------------------------------------
	// Workspace: files, JCL, export and import.
	//------------------------------------------------------------------------------------------
	private IWorkspace workspace()
	{
		if (m_workspace == null)
			m_workspace = new FileWorkspace();
		return (m_workspace);
	}

	/** The workspace of the batch server's application server. */
	public IWorkspace checkConnectionToWorkspaceServer(BatchServerInfo server, PromptCallbackInterface callback) throws SchedulerException, CallbackCancelledException
	{
		if (!isValidBatchServer(server))
			throw new SchedulerException("The batch server " + server + " has no application server.");
		return (workspace());
	}

	public IWorkspace checkConnectionToWorkspaceServer(SASAppServer server, PromptCallbackInterface callback) throws RemoteException, CallbackCancelledException
	{
		if (server == null || m_repos.findObject("AppServer", server.getName()) == null)
			throw new RemoteException("Unknown application server: " + server);
		return (workspace());
	}

	public IWorkspace checkConnectionToWorkspaceServer(SchedulerServerInfo ssi, PromptCallbackInterface callback) throws SchedulerException, CallbackCancelledException
	{
		if (!isFileSystemAccessible(ssi))
			throw new SchedulerException("No file system is accessible from " + ssi + ".");
		return (workspace());
	}

	/** The text of the file, or null when it cannot be read. */
	public String readJCL(IWorkspace ws, String file)
	{
		try
		{
			return (ws.readFile(file));
		}
		catch (IOException e)
		{
			return (null);
		}
	}

	public boolean writeJCL(IWorkspace ws, String file, String text)
	{
		try
		{
			ws.writeFile(file, text);
			return (true);
		}
		catch (IOException e)
		{
			return (false);
		}
	}

	/** Writes the flow as XML into the directory; name gets ".xml" when it has no extension. Returns the path. */
	public String XMLExport(IWorkspace ws, ServerFlowInfo flow, String name, SASAppServer server, DirectoryInfo dir) throws IOException, SchedulerException
	{
		return (export(ws, flow, name, dir, FlowFormats.XML));
	}

	public String SASExport(IWorkspace ws, ServerFlowInfo flow, String name, SASAppServer server, DirectoryInfo dir) throws IOException, SchedulerException
	{
		return (export(ws, flow, name, dir, FlowFormats.PROGRAM));
	}

	public String CSVExport(IWorkspace ws, ServerFlowInfo flow, String name, SASAppServer server, DirectoryInfo dir) throws IOException, SchedulerException
	{
		return (export(ws, flow, name, dir, FlowFormats.CSV));
	}

	private String export(IWorkspace ws, ServerFlowInfo flow, String name, DirectoryInfo dir, int format) throws IOException, SchedulerException
	{
		if (!isValidFilename(name) || dir == null)
			throw new SchedulerException("Cannot export to " + name + " in " + dir + ".");
		String path = dir.getPath() + "/" + name + (name.indexOf('.') < 0 ? FlowFormats.EXTENSIONS[format] : "");
		ws.writeFile(path, FlowFormats.write(records(flow.getInfo()), format));
		return (path);
	}

	/** A new flow (not yet in the metadata) from an XML export; null when the file cannot be read as one. */
	public FlowInfo XMLImport(IWorkspace ws, String file, int maxPredecessors) throws IOException, SchedulerException
	{
		return (importFlow(ws, file, FlowFormats.XML, maxPredecessors));
	}

	public FlowInfo SASImport(IWorkspace ws, String file, int maxPredecessors) throws IOException, SchedulerException
	{
		return (importFlow(ws, file, FlowFormats.PROGRAM, maxPredecessors));
	}

	public FlowInfo CSVImport(IWorkspace ws, String file, int maxPredecessors) throws IOException, SchedulerException
	{
		return (importFlow(ws, file, FlowFormats.CSV, maxPredecessors));
	}

	private FlowInfo importFlow(IWorkspace ws, String file, int format, int maxPredecessors) throws SchedulerException
	{
		List<String[]> records;
		try
		{
			records = FlowFormats.read(ws.readFile(file), format);
		}
		catch (IOException | SchedulerException e)
		{
			return (null);
		}
		return (records != null ? fromRecords(records, maxPredecessors) : null);
	}

	//------------------------------------------------------------------------------------------
	// Scheduling servers.
	//------------------------------------------------------------------------------------------
	/** The in-process client of the server; offered the info's password when it is not connected. */
	public Scheduler getSchedulingServer(SchedulerServerInfo ssi) throws SchedulerException
	{
		MdObject o = md(ssi);
		Scheduler s = o != null ? SchedulerIMPL.getScheduler(o.getId()) : null;
		if (s == null)
			throw new SchedulerException("Unknown scheduling server: " + ssi);
		if (!s.isConnected())
			((SchedulerIMPL)s).setSchServerInfo(ssi);
		return (s);
	}

	/** 1 when connected with that login (it is then kept on ssi), 0 when the login failed. */
	public int makeSchedulerConnection(SchedulerServerInfo ssi, String user, SealedString password, String timezone, String stdout, String stderr,
			boolean scoping, String flowDefDir, int statusTimeout, int statusCycle, int maxHistory, int maxHistoryPerFlow) throws SchedulerException
	{
		SchedulerIMPL s = (SchedulerIMPL)getSchedulingServer(ssi);
		String u = user != null ? user : ssi.getUsername();
		String p = password != null ? String.valueOf(password.getCharacters()) : ssi.getPassword();
		if (!s.connect(u, p))
			return (0);
		ssi.setUsername(u);
		ssi.setPassword(p);
		setDefaults(md(ssi), timezone, stdout, stderr, scoping, flowDefDir, statusTimeout, statusCycle, maxHistory, maxHistoryPerFlow);
		return (1);
	}

	/**
	 * Connects to the flow's scheduling server with the login kept on its SchedulerServerInfo; when that is
	 * missing or refused, asks for one through the callback until it connects or the user cancels.
	 */
	public boolean connectToSchedulingServer(ServerFlowInfo flow, String timezone, String stdout, String stderr, boolean scoping,
			String flowDefDir, int statusTimeout, int statusCycle, int maxHistory, int maxHistoryPerFlow)
	{
		SchedulerServerInfo ssi = flow.getInfo().getScheduler();
		try
		{
			if (ssi == null || getSchedulingServer(ssi).isConnected())
				return (ssi != null);
			String user = ssi.getUsername();
			String password = ssi.getPassword();
			while (makeSchedulerConnection(ssi, user, password != null ? new SealedString(password) : null,
					timezone, stdout, stderr, scoping, flowDefDir, statusTimeout, statusCycle, maxHistory, maxHistoryPerFlow) != 1)
			{
				String[] login = m_callback != null ? m_callback.promptLogin("Log On to " + ssi.getName(), user, password) : null;
				if (login == null || !"1".equals(login[0]))
					return (false);
				user = login[1];
				password = login[2];
			}
			return (true);
		}
		catch (SchedulerException e)
		{
			return (false);
		}
	}

	/** Sets the defaults the flow's scheduling server is given with each submitted flow definition. */
	public void resetSchedulerDefaults(ServerFlowInfo flow, String timezone, String stdout, String stderr, boolean scoping,
			String flowDefDir, int statusTimeout, int statusCycle, int maxHistory, int maxHistoryPerFlow) throws SchedulerException
	{
		setDefaults(md(flow.getInfo().getScheduler()), timezone, stdout, stderr, scoping, flowDefDir, statusTimeout, statusCycle, maxHistory, maxHistoryPerFlow);
	}

	private void setDefaults(MdObject server, Object... values)
	{
		String[] r = new String[values.length + 1];
		r[0] = "options";
		for (int i = 0; i < values.length; i++)
			r[i + 1] = values[i] != null ? values[i].toString() : null;
		if (server != null)
			m_defaults.put(server.getId(), r);
	}

	/** The flow's scheduling server when it is connected or connects with the login kept on its info, else null. */
	private SchedulerIMPL connected(SchedulerServerInfo ssi) throws SchedulerException
	{
		SchedulerIMPL s = (SchedulerIMPL)getSchedulingServer(ssi);
		return (s.isConnected() || s.connect(ssi.getUsername(), ssi.getPassword()) ? s : null);
	}

	/** True when the flow's scheduling server holds a scheduled flow of its name. */
	public boolean isScheduled(FlowInfo f)
	{
		MdObject o = md(f.getScheduler());
		Scheduler s = o != null ? SchedulerIMPL.getScheduler(o.getId()) : null;
		return (s instanceof SchedulerIMPL && ((SchedulerIMPL)s).getFlowDefinitionId(f.getName()) != null);
	}

	private boolean unschedule(FlowInfo f)
	{
		try
		{
			SchedulerIMPL s = connected(f.getScheduler());
			String def = s != null ? s.getFlowDefinitionId(f.getName()) : null;
			return (s != null && (def == null || s.deleteFlow(def)));
		}
		catch (SchedulerException e)
		{
			return (false);
		}
	}

	/**
	 * Schedules the flow on its server: 1 scheduled, 2 scheduled with warnings (jobs that cannot run, a
	 * replaced flow that could not be removed first), 0 failed; the message gives the reason.
	 */
	public SchedulerResultSet submitFlow(ServerFlowInfo flow, boolean replace, boolean errorOnDelete) throws SchedulerException
	{
		FlowInfo f = flow.getInfo();
		SchedulerIMPL s = f.getScheduler() != null ? connected(f.getScheduler()) : null;
		String fail = f.getScheduler() == null ? "The flow " + f.getName() + " has no scheduling server."
				: f.getJobs().isEmpty() ? "The flow " + f.getName() + " has no jobs."
				: s == null ? "Cannot sign in to " + f.getScheduler().getName() + " as " + f.getScheduler().getUsername() + "."
				: !replace && isScheduled(f) ? "The flow " + f.getName() + " is already scheduled." : null;
		if (fail != null)
			return (new SchedulerResultSet(0, fail, flow));
		try
		{
			checkCircularDependencies(f, null);
		}
		catch (InvalidParameterException e)
		{
			return (new SchedulerResultSet(0, e.getMessage(), flow));
		}
		StringBuilder warn = new StringBuilder();
		for (JobInfo j : f.getJobs())
		{
			String err = getJobErrors(j);
			warn.append(err).append(err.isEmpty() ? "" : "\n");
		}
		String def = s.getFlowDefinitionId(f.getName());
		if (def != null && !s.deleteFlow(def))
		{
			if (errorOnDelete)
				return (new SchedulerResultSet(0, "The scheduled flow " + f.getName() + " could not be removed from " + f.getScheduler().getName() + ".", flow));
			warn.append("The scheduled flow ").append(f.getName()).append(" could not be removed first; it is replaced.\n");
		}
		List<String[]> records = records(f);
		if (m_defaults.get(md(f.getScheduler()).getId()) != null)
			records.add(1, m_defaults.get(md(f.getScheduler()).getId()));
		if (!s.submitFlow(f.getName(), FlowFormats.write(records, FlowFormats.XML), f.getScheduler().getUsername()))
			return (new SchedulerResultSet(0, f.getScheduler().getName() + " did not accept the flow " + f.getName() + ".", flow));
		// No trigger chosen means "run once now": the server starts the flow at once.
		if (f.getTriggers().isEmpty())
			s.triggerFlow(s.getFlowDefinitionId(f.getName()));
		if (warn.length() > 0)
			return (new SchedulerResultSet(2, warn.toString().trim(), flow));
		return (new SchedulerResultSet(1, "The flow " + f.getName() + " is scheduled on " + f.getScheduler().getName() + ".", flow));
	}

	/** Schedules the flow anew; fails (0) when it is not scheduled now. */
	public SchedulerResultSet batchResubmit(ServerFlowInfo flow, boolean errorOnDelete) throws SchedulerException
	{
		if (!isScheduled(flow.getInfo()))
			return (new SchedulerResultSet(0, "The flow " + flow.getName() + " is not scheduled.", flow));
		return (submitFlow(flow, true, errorOnDelete));
	}

	/** The flows scheduled on their servers; the others are added to notscheduled. */
	public List<FlowInfo> getSubmittedFlows(String message, String title, List<FlowInfo> notscheduled) throws RemoteException, SchedulerException
	{
		List<FlowInfo> list = new ArrayList<FlowInfo>();
		for (MdObject o : m_repos.getObjects("Flow"))
		{
			FlowInfo f = readFlow(o);
			if (isScheduled(f))
				list.add(f);
			else if (notscheduled != null)
				notscheduled.add(f);
		}
		return (list);
	}

	//------------------------------------------------------------------------------------------
	// Small helpers.
	//------------------------------------------------------------------------------------------
	private static List<String> list(String text, String sep)
	{
		List<String> list = new ArrayList<String>();
		for (String s : text != null ? text.split(Pattern.quote(sep)) : new String[0])
		{
			if (s.trim().length() > 0)
				list.add(s.trim());
		}
		return (list);
	}

	private static String field(String[] r, int i)
	{
		return (i < r.length ? r[i] : null);
	}

	private static int number(String s)
	{
		try
		{
			return (s != null ? Integer.parseInt(s.trim()) : 0);
		}
		catch (NumberFormatException e)
		{
			return (0);
		}
	}

	private static String encode(String[] fields)
	{
		List<String> list = new ArrayList<String>();
		try
		{
			for (String f : fields)
				list.add(f != null ? URLEncoder.encode(f, "UTF-8") : "");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
		return (String.join(",", list));
	}

	private static String[] decode(String text)
	{
		String[] fields = text.split(",", -1);
		try
		{
			for (int i = 0; i < fields.length; i++)
				fields[i] = fields[i].length() > 0 ? URLDecoder.decode(fields[i], "UTF-8") : null;
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
		return (fields);
	}

	private static SchedulerException wrap(Exception e)
	{
		SchedulerException se = new SchedulerException(e.getLocalizedMessage());
		se.initCause(e);
		return (se);
	}
}
