// Stand-in for the scheduling server client: a plain in-process scheduler per SchedulingServer of
// the metadata repository. It keeps submitted flows and their definition text, hold state, a
// history entry per trigger and per kill, running-job records with their output, and renderers and
// message queues when the server's metadata says it has them. Nothing runs anywhere.
package com.ralnoro.scheduler.api.servers;

import com.ralnoro.iom.SAS.FileWorkspace;
import com.ralnoro.metadata.remote.MdObject;
import com.ralnoro.metadata.remote.MdRepository;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.net.crypto.SealedString;
import com.ralnoro.scheduler.api.servers.lsf.LSFScheduler;
import com.ralnoro.scheduler.model.JobRendererInfo;
import com.ralnoro.scheduler.model.RunHistory;
import com.ralnoro.scheduler.model.ScheduledFlowInfo;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SchedulerIMPL implements Scheduler, IConsole, IConfiguration
{
	public static final String LSF_CLASS_ID = "a1661499-5d7d-4fcc-8fc3-c6509853e116";
	public static final String FLOW_QUEUE = "FLOW.EVENTS";
	public static final String JOB_QUEUE = "JOB.EVENTS";

	/**
	 * Server state in this stub lives only in these static maps of the running JVM, keyed by
	 * server id, so it is lost when the process ends and no other process sees it, unlike a real
	 * scheduling server, which keeps its flows on the server itself.
	 */
	private static final Map<String, SchedulerIMPL> ms_schedulers = new HashMap<String, SchedulerIMPL>();
	private static final Map<String, State> ms_states = new HashMap<String, State>();

	/** What a server keeps; shared by every client object of that server. */
	private static class State
	{
		final long mc_started = System.currentTimeMillis();
		final List<Flow> mc_flows = new ArrayList<Flow>();
		final List<FlowHistory> mc_history = new ArrayList<FlowHistory>();
		final List<Run> mc_running = new ArrayList<Run>();
		final Map<String, JobRendererInfo> mc_renderers = new LinkedHashMap<String, JobRendererInfo>();
		final Map<String, List<Object>> mc_queues = new LinkedHashMap<String, List<Object>>();
		long mc_next;
	}

	private static class Flow
	{
		String mc_name, mc_user, mc_text, mc_defId, mc_scheduleId;
		boolean mc_held;
	}

	private static class Run
	{
		final RunHistory mc_info = new RunHistory();
		String mc_id, mc_out, mc_err;
	}

	private final MdObject m_server;
	private final State m_state;
	private boolean m_connected;
	private SealedString m_password;

	protected SchedulerIMPL(MdObject server)
	{
		m_server = server;
		synchronized (ms_states)
		{
			State s = ms_states.get(server.getId());
			if (s == null)
			{
				s = new State();
				if (Boolean.parseBoolean(server.getProperty("queues")))
				{
					s.mc_queues.put(FLOW_QUEUE, new ArrayList<Object>());
					s.mc_queues.put(JOB_QUEUE, new ArrayList<Object>());
				}
				ms_states.put(server.getId(), s);
			}
			m_state = s;
		}
	}

	/** The one in-process scheduler of a SchedulingServer (id or FQID); null when there is none. */
	public static Scheduler getScheduler(String serverId)
	{
		MdObject server = MdRepository.getRepository().getObject(serverId);
		if (server == null || !"SchedulingServer".equals(server.getType()))
			return (null);
		synchronized (ms_schedulers)
		{
			SchedulerIMPL s = ms_schedulers.get(server.getId());
			if (s == null)
			{
				s = LSF_CLASS_ID.equals(server.getClassIdentifier()) ? new LSFScheduler(server) : new SchedulerIMPL(server);
				ms_schedulers.put(server.getId(), s);
			}
			return (s);
		}
	}

	/** The SchedulingServer object named by info's id (or FQID), else by its name; null if none. */
	protected static MdObject findServer(SchedulerServerInfo info)
	{
		MdRepository repos = MdRepository.getRepository();
		MdObject o = repos.getObject(info.getId());
		return (o != null ? o : repos.findObject("SchedulingServer", info.getName()));
	}

	/** Takes the password the server info holds; it is offered first when a login is needed. */
	public void setSchServerInfo(SchedulerServerInfo info)
	{
		m_password = info.getPassword() != null ? new SealedString(info.getPassword()) : null;
	}

	/**
	 * Checks user and password against the server's own account (properties accountUser, accountPassword);
	 * false (and disconnected) when wrong. A server with no account yet takes the first non-empty login as it.
	 */
	public synchronized boolean connect(String user, String password)
	{
		if (password != null)
			m_password = new SealedString(password);
		if (m_server.getProperty("accountUser") == null && user != null && user.length() > 0 && password != null && password.length() > 0)
		{
			m_server.setProperty("accountUser", user);
			m_server.setProperty("accountPassword", password);
		}
		// Here a login succeeds only by plain string comparison with the metadata properties,
		// whereas a real scheduling server authenticates the user itself.
		m_connected = user != null && user.equals(m_server.getProperty("accountUser"))
			&& password != null && password.equals(m_server.getProperty("accountPassword"));
		return (m_connected);
	}

	public synchronized void disconnect()
	{
		m_connected = false;
	}

	public synchronized boolean isConnected()
	{
		return (m_connected);
	}

	public ServerComponent getServerComponent()
	{
		return (m_server);
	}

	public synchronized SealedString getSchServerInfoPasswordSealedString()
	{
		return (m_password);
	}

	/** Keeps the flow as scheduled (replacing one of the same name); false when not connected. */
	public boolean submitFlow(String flowName, String definitionText, String userId)
	{
		if (!isConnected())
			return (false);
		synchronized (m_state)
		{
			Flow f = flowByName(flowName);
			if (f == null)
			{
				f = new Flow();
				m_state.mc_flows.add(f);
			}
			f.mc_name = flowName;
			f.mc_user = userId;
			f.mc_text = definitionText;
			f.mc_defId = m_server.getId() + ".def" + (++m_state.mc_next);
			f.mc_scheduleId = m_server.getId() + ".sch" + m_state.mc_next;
			f.mc_held = false;
			post(FLOW_QUEUE, "submitted " + flowName + " by " + userId);
			return (true);
		}
	}

	/** The flow definition id of the scheduled flow of that name, or null. */
	public String getFlowDefinitionId(String flowName)
	{
		synchronized (m_state)
		{
			Flow f = flowByName(flowName);
			return (f != null ? f.mc_defId : null);
		}
	}

	public List getScheduledFlows(String serverId, String userId)
	{
		List<ScheduledFlowInfo> list = new ArrayList<ScheduledFlowInfo>();
		synchronized (m_state)
		{
			for (Flow f : m_state.mc_flows)
			{
				MdObject md = metadataFlow(f.mc_name);
				ScheduledFlowInfo info = new ScheduledFlowInfo(f.mc_name, md != null ? md.getProperty("folder") : m_server.getProperty("host"));
				info.setFlowDefinitionIdDataBinding(f.mc_defId);
				info.setScheduleIdDataBinding(f.mc_scheduleId);
				info.setScheduledUserIdDataBinding(f.mc_user);
				try
				{
					info.setDisplayOnly(f.mc_held);
				}
				catch (SchedulerException ex)
				{
					throw new IllegalStateException(ex);
				}
				list.add(info);
			}
		}
		return (list);
	}

	public String getFlowDefinition(String flowDefinitionId)
	{
		synchronized (m_state)
		{
			Flow f = flowByDefId(flowDefinitionId);
			return (f != null ? f.mc_text : null);
		}
	}

	public List<FlowHistory> getFlowHistoryList(String flowName, String userId, int max)
	{
		List<FlowHistory> list = new ArrayList<FlowHistory>();
		synchronized (m_state)
		{
			for (FlowHistory h : m_state.mc_history)
			{
				if (h.getFlowName().equals(flowName))
					list.add(h);
			}
		}
		return (max > 0 && list.size() > max) ? new ArrayList<FlowHistory>(list.subList(list.size() - max, list.size())) : list;
	}

	public List getRunningJobs(String serverId, String userId)
	{
		List<RunHistory> list = new ArrayList<RunHistory>();
		synchronized (m_state)
		{
			for (Run r : m_state.mc_running)
				list.add(r.mc_info);
		}
		return (list);
	}

	public List<JobRendererInfo> getJobRenderers(String serverId)
	{
		synchronized (m_state)
		{
			return (new ArrayList<JobRendererInfo>(renderers().values()));
		}
	}

	public StringBuffer getStandardOut(String parentName, String uniqueId) throws SchedulerException
	{
		return (new StringBuffer(run(parentName, uniqueId).mc_out));
	}

	public StringBuffer getStandardError(String parentName, String uniqueId) throws SchedulerException
	{
		return (new StringBuffer(run(parentName, uniqueId).mc_err));
	}

	/**
	 * Starts an instance of the flow: a running history entry, and a running-job record for each
	 * job of the flow's metadata that waits on no other job (one record named after the flow when
	 * the metadata has no such flow). False when not connected, unknown or held.
	 */
	public boolean triggerFlow(String flowDefinitionId)
	{
		if (!isConnected())
			return (false);
		synchronized (m_state)
		{
			Flow f = flowByDefId(flowDefinitionId);
			if (f == null || f.mc_held)
				return (false);
			Date now = new Date();
			long n = ++m_state.mc_next;
			String instance = f.mc_name + ":" + n;
			m_state.mc_history.add(new FlowHistory(n, f.mc_name, instance, f.mc_user + "_" + f.mc_name, now, 3));
			post(FLOW_QUEUE, "triggered " + instance);
			MdObject md = metadataFlow(f.mc_name);
			List<MdObject> jobs = new ArrayList<MdObject>();
			if (md != null && md.getProperty("jobs") != null)
			{
				String deps = ";" + (md.getProperty("deps") != null ? md.getProperty("deps") : "");
				for (String id : md.getProperty("jobs").split(","))
				{
					MdObject job = MdRepository.getRepository().getObject(id.trim());
					if (job != null && !deps.contains(";" + job.getId() + "<"))
						jobs.add(job);
				}
			}
			// No job runs in this stub: each run only gets a record whose output is the job's
			// source text, and it stays running until a kill removes it, whereas a real scheduler
			// executes the job's command and ends the run when the command ends.
			if (jobs.isEmpty())
				startRun(instance, f.mc_name, null, now);
			for (MdObject job : jobs)
				startRun(instance, job.getName(), job, now);
			return (true);
		}
	}

	private void startRun(String instance, String item, MdObject job, Date now)
	{
		Run r = new Run();
		r.mc_id = String.valueOf(++m_state.mc_next);
		String batch = (job != null) ? job.getProperty("batchServer") : null;
		JobRendererInfo renderer = (batch != null) ? renderers().get(batch) : null;
		if (renderer != null)
			renderer.jobStarted(now.getTime());
		r.mc_info.setParentNameDataBinding(instance);
		r.mc_info.setItemNameDataBinding(item);
		r.mc_info.setRendererDataBinding(renderer != null ? renderer.getRendererNameDataBinding() : m_server.getProperty("host"));
		GregorianCalendar start = new GregorianCalendar();
		start.setTime(now);
		r.mc_info.setStartTimeDataBinding(start);
		r.mc_info.setUniqueIdDataBinding(r.mc_id);
		StringBuilder out = new StringBuilder();
		out.append("Job ").append(item).append(" of ").append(instance).append(" started ").append(now).append('\n');
		r.mc_err = "";
		if (job != null)
		{
			out.append("Command: ").append(job.getProperty("command")).append('\n');
			MdObject dir = MdRepository.getRepository().findObject("Directory", String.valueOf(job.getProperty("directory")));
			String path = (dir != null ? dir.getProperty("path") + "/" : "") + job.getProperty("file");
			try
			{
				String text = new FileWorkspace().readFile(path);
				out.append(path).append(":\n").append(text);
			}
			catch (IOException ex)
			{
				r.mc_err = "ERROR: cannot read source file " + path + "\n";
			}
		}
		r.mc_out = out.toString();
		m_state.mc_running.add(r);
		post(JOB_QUEUE, "started " + item + " in " + instance);
	}

	public void holdFlow(String flowDefinitionId) throws SchedulerException
	{
		setHeld(flowDefinitionId, true);
	}

	public void releaseFlow(String flowDefinitionId) throws SchedulerException
	{
		setHeld(flowDefinitionId, false);
	}

	private void setHeld(String flowDefinitionId, boolean held) throws SchedulerException
	{
		if (!isConnected())
			throw new SchedulerException("Not connected to " + m_server.getName());
		synchronized (m_state)
		{
			Flow f = flowByDefId(flowDefinitionId);
			if (f == null)
				throw new SchedulerException("No such flow: " + flowDefinitionId);
			f.mc_held = held;
			post(FLOW_QUEUE, (held ? "held " : "released ") + f.mc_name);
		}
	}

	/**
	 * Kills the running instance of that name, or every running instance of the flow with that
	 * schedule id: its entry ends as exit, a killed entry is added and its running jobs are removed.
	 */
	public boolean killFlowInstance(String scheduleIdOrInstanceName) throws SchedulerException
	{
		if (!isConnected())
			throw new SchedulerException("Not connected to " + m_server.getName());
		synchronized (m_state)
		{
			String flowName = null;
			for (Flow f : m_state.mc_flows)
			{
				if (f.mc_scheduleId.equals(scheduleIdOrInstanceName))
					flowName = f.mc_name;
			}
			Date now = new Date();
			boolean killed = false;
			for (FlowHistory h : new ArrayList<FlowHistory>(m_state.mc_history))
			{
				if (h.getState() == 3 && (h.getInstanceName().equals(scheduleIdOrInstanceName) || h.getFlowName().equals(flowName)))
				{
					h.finish(now, 1, 130, 130);
					FlowHistory k = new FlowHistory(++m_state.mc_next, h.getFlowName(), h.getInstanceName(), h.getSchedulerFlowName(), now, 2);
					k.finish(now, 2, 0, 0);
					m_state.mc_history.add(k);
					for (Run r : new ArrayList<Run>(m_state.mc_running))
					{
						if (r.mc_info.getParentNameDataBinding().equals(h.getInstanceName()))
						{
							m_state.mc_running.remove(r);
							JobRendererInfo renderer = renderers().get(r.mc_info.getRendererDataBinding());
							if (renderer != null)
								renderer.jobEnded(now.getTime());
						}
					}
					post(FLOW_QUEUE, "killed " + h.getInstanceName());
					killed = true;
				}
			}
			return (killed);
		}
	}

	public boolean deleteFlow(String flowDefinitionId)
	{
		if (!isConnected())
			return (false);
		synchronized (m_state)
		{
			Flow f = flowByDefId(flowDefinitionId);
			if (f == null)
				return (false);
			m_state.mc_flows.remove(f);
			post(FLOW_QUEUE, "deleted " + f.mc_name);
			return (true);
		}
	}

	public List<String> getMessageQueues(String serverId)
	{
		synchronized (m_state)
		{
			return (new ArrayList<String>(m_state.mc_queues.keySet()));
		}
	}

	public List<Object> browseMessageQueue(String serverId, String queueName)
	{
		synchronized (m_state)
		{
			List<Object> q = m_state.mc_queues.get(queueName);
			return (q != null ? new ArrayList<Object>(q) : new ArrayList<Object>());
		}
	}

	/** One renderer per batch server of the repository, when the server has renderers. */
	private Map<String, JobRendererInfo> renderers()
	{
		if (m_state.mc_renderers.isEmpty() && Boolean.parseBoolean(m_server.getProperty("renderers")))
		{
			for (MdObject b : MdRepository.getRepository().getObjects("BatchServer"))
				m_state.mc_renderers.put(b.getName(), new JobRendererInfo(b.getName(), String.valueOf(b.getProperty("appServer")), m_state.mc_started));
		}
		return (m_state.mc_renderers);
	}

	private void post(String queue, String text)
	{
		List<Object> q = m_state.mc_queues.get(queue);
		if (q != null)
			q.add(new Date() + " " + text);
	}

	private Run run(String parentName, String uniqueId) throws SchedulerException
	{
		synchronized (m_state)
		{
			for (Run r : m_state.mc_running)
			{
				if (r.mc_id.equals(uniqueId) && (parentName == null || parentName.equals(r.mc_info.getParentNameDataBinding())))
					return (r);
			}
		}
		throw new SchedulerException("No running job " + uniqueId + " in " + parentName);
	}

	private Flow flowByName(String name)
	{
		for (Flow f : m_state.mc_flows)
		{
			if (f.mc_name.equals(name))
				return (f);
		}
		return (null);
	}

	private Flow flowByDefId(String defId)
	{
		for (Flow f : m_state.mc_flows)
		{
			if (f.mc_defId.equals(defId))
				return (f);
		}
		return (null);
	}

	/** The repository's Flow of that name that names this server as its scheduler. */
	private MdObject metadataFlow(String name)
	{
		for (MdObject o : MdRepository.getRepository().getObjects("Flow"))
		{
			if (o.getName().equals(name) && m_server.getId().equals(o.getProperty("scheduler")))
				return (o);
		}
		return (null);
	}
}
