/*
 * Drives the scheduler manager plugin end to end through its Swing UI: scheduling flows,
 * rescheduling on change, resubmitting, the scheduler console's menus, login prompts, and flow
 * export and import. Each test builds its own flow through newFlow, which commits a two-job flow
 * with one dependency under a name ending in System.nanoTime, so runs never share names. UI
 * actions run on the event dispatch thread through edt, which waits up to 30 seconds, while
 * DialogDriver.drive hands each dialog the action opens to handlers such as answer, which records
 * the dialog's texts and presses OK. Results are checked directly on the server through the
 * SchedulerIMPL found by server id. The console tests share onConsole, which schedules a flow on
 * JFS, opens a console on JFS and disposes its window afterwards.
 */
package com.ralnoro.scheduler.schmgr;

import static com.ralnoro.scheduler.schmgr.DialogDriver.all;
import static com.ralnoro.scheduler.schmgr.DialogDriver.drive;
import static com.ralnoro.scheduler.schmgr.DialogDriver.press;
import static com.ralnoro.scheduler.schmgr.DialogDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.net.crypto.SealedString;
import com.ralnoro.scheduler.api.servers.SchedulerIMPL;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.RunHistory;
import com.ralnoro.scheduler.model.SASAppServer;
import com.ralnoro.scheduler.model.ScheduledFlowInfo;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.schmgr.visuals.FlowDefinitionPanel;
import com.ralnoro.scheduler.schmgr.visuals.FlowHistoriesPanel;
import com.ralnoro.scheduler.schmgr.visuals.JobRenderersPanel;
import com.ralnoro.scheduler.schmgr.visuals.MessageQueuesPanel;
import com.ralnoro.scheduler.schmgr.visuals.RunningJobsPanel;
import com.ralnoro.scheduler.schmgr.visuals.ScheduledFlowsPanel;
import com.ralnoro.scheduler.schmgr.visuals.SchedulerConsolePanel;
import com.ralnoro.scheduler.server.ServerFlowInfo;

public class SchedulingTest extends ConsoleTestBase
{
	/**
	 * Both names must match servers returned by getSchedulerServers(0), since scheduler looks them
	 * up by exact name.
	 */
	private static final String PMS = "Process Manager Server";
	private static final String JFS = "Job Flow Scheduler";

	/** The login stored for JFS has no password: sign in once, as a user does at the first prompt. */
	@BeforeClass
	public static void signInToJobFlowScheduler()
	{
		// Runs once before all tests, and later tests count on this JFS connection being open.
		assertTrue(ms_plugin.connectToSchedulingServer(scheduler(JFS), "flowadm", new SealedString("Flow2pw")));
	}

	/** "Schedule Flow..." runs the flow once now on its scheduling server. */
	@Test
	public void scheduleFlowPutsFlowOnItsServer() throws Exception
	{
		FlowNode node = newFlow("Schedule6 ", PMS);
		// schedule presses OK in the trigger dialog and returns the texts of the message that
		// follows.
		assertTrue(schedule(node).contains("has been scheduled on " + PMS));
		assertTrue(node.getFlowInfo().isFlowSubmitted());
		assertNotNull(scheduled(PMS, node.getName()));
		// Exactly one history entry, the run started by scheduling.
		assertEquals(1, impl(PMS).getFlowHistoryList(node.getName(), null, 0).size());
	}

	/** Job 6 rules: no scheduling server, no jobs, or Cancel in the trigger dialog schedule nothing. */
	@Test
	public void scheduleRefusesFlowWithoutServerOrJobsAndStopsOnCancel() throws Exception
	{
		// A null scheduling server, but with jobs, so only the missing server can stop it.
		FlowNode none = node(ms_plugin.createFlow("NoServer6 " + System.nanoTime(), null, null, jobs()).getName());
		// A scheduling server, but an empty job list.
		FlowNode empty = node(ms_plugin.createFlow("Empty6 " + System.nanoTime(), scheduler(PMS), null, new ArrayList<DisplayInfo>()).getName());
		FlowNode cancel = newFlow("Cancel6 ", PMS);
		StringBuilder log = new StringBuilder();
		// answer logs each refusal message and closes it.
		drive(() -> edt(() -> run(none, "Schedule Flow")), answer(log));
		drive(() -> edt(() -> run(empty, "Schedule Flow")), answer(log));
		drive(() -> edt(() -> run(cancel, "Schedule Flow")), d -> press(d, "Cancel"));
		assertTrue(log.toString(), log.toString().contains("has no scheduling server"));
		assertTrue(log.toString(), log.toString().contains("has no jobs and cannot be scheduled"));
		// The empty flow and the cancelled one must not appear on the server.
		assertNull(scheduled(PMS, empty.getName()));
		assertNull(scheduled(PMS, cancel.getName()));
	}

	/** A change to a scheduled flow is resubmitted only when the auto reschedule option is on. */
	@Test
	public void changedScheduledFlowIsResubmittedOnlyWithAutoReschedule() throws Exception
	{
		FlowNode node = newFlow("Auto6 ", JFS);
		schedule(node);
		// The option is still off here, so the new description is saved but not sent to the
		// server.
		drive(() -> edt(() -> run(node, "Properties")), d -> describe(d, "first change"));
		assertFalse(definition(node.getName()).contains("first change"));
		autoReschedule(true);
		try
		{
			StringBuilder log = new StringBuilder();
			// The second handler logs the message announcing that the changed flow was scheduled
			// again.
			drive(() -> edt(() -> run(node, "Properties")), d -> describe(d, "second change"), answer(log));
			assertTrue(log.toString().contains("has been scheduled on " + JFS));
			assertTrue(definition(node.getName()).contains("second change"));
		}
		finally
		{
			// The option is switched off again even when an assertion fails, so other tests are
			// not resubmitted.
			autoReschedule(false);
		}
	}

	/** Resubmit lists the scheduled flows apart from the others and schedules one anew. */
	@Test
	public void resubmitSchedulesSubmittedFlowAnew() throws Exception
	{
		FlowNode on = newFlow("Resubmit6 ", JFS);
		FlowNode off = newFlow("Unscheduled6 ", JFS);
		schedule(on);
		// Resubmitting must create a new definition on the server, so this ID is expected to
		// change.
		String before = impl(JFS).getFlowDefinitionId(on.getName());
		List<FlowInfo> notScheduled = new ArrayList<FlowInfo>();
		// notScheduled is filled with the unsubmitted flows while the submitted ones are returned.
		FlowInfo flow = find(ms_plugin.getSubmittedFlows("", "", notScheduled), on.getName());
		assertNotNull(find(notScheduled, off.getName()));
		// A positive return value counts as success.
		assertTrue(ms_plugin.batchResubmit(flow).getReturnValue() > 0);
		assertNotEquals(before, impl(JFS).getFlowDefinitionId(on.getName()));
	}

	/** The console shows flows, definition, renderers, queues; a trigger adds history and running jobs with output. */
	@Test
	public void consoleShowsScheduledFlowAndTriggersIt() throws Exception
	{
		onConsole("Console10 ", (node, name, p) -> {
			String id = scheduler(JFS).getId();
			edt(() -> select(p, name));
			// The first text component of the definition panel shows the flow definition, which
			// names the flow.
			assertTrue(all(part(p, FlowDefinitionPanel.class), JTextComponent.class).get(0).getText().contains(name));
			assertEquals(impl(JFS).getJobRenderers(id).size(), table(p, JobRenderersPanel.class).getRowCount());
			assertEquals(2, table(p, MessageQueuesPanel.class).getRowCount());
			edt(() -> menu(list(p), "Trigger Now"));
			// Trigger Now adds a second history entry to the run started by schedule.
			assertEquals(2, table(p, FlowHistoriesPanel.class).getRowCount());
			JTable jobs = table(p, RunningJobsPanel.class);
			// Refresh reloads the running jobs before their rows are searched.
			edt(() -> menu(jobs, "Refresh"));
			int selected = runningRow(jobs, name);
			StringBuilder out = new StringBuilder();
			// The row must be selected before the menu so the output of that job is shown.
			drive(() -> edt(() -> { jobs.setRowSelectionInterval(selected, selected); menu(jobs, "Show Standard Output"); }), answer(out));
			assertTrue(out.toString(), out.toString().contains("Job Extract Orders of " + name + ":"));
			// Column 0 holds the job instance name, which starts with the flow name and a colon.
			String instance = String.valueOf(jobs.getValueAt(selected, 0));
			edt(() -> menu(jobs, "Kill"));
			// After Kill no running job on the server carries that instance name.
			for (Object run : impl(JFS).getRunningJobs(null, null))
				assertNotEquals(instance, ((RunHistory)run).getParentNameDataBinding());
		});
	}

	/** Hold, release, kill and delete act on the scheduling server through the console's menus. */
	@Test
	public void consoleHoldsReleasesKillsAndDeletes() throws Exception
	{
		onConsole("Actions10 ", (node, name, p) -> {
			edt(() -> { select(p, name); menu(list(p), "Hold"); });
			assertTrue(flow(p, name).isDisplayOnly());
			edt(() -> { select(p, name); menu(list(p), "Release"); });
			assertFalse(flow(p, name).isDisplayOnly());
			JTable history = table(p, FlowHistoriesPanel.class);
			// Kill on the first history row leaves the history rows in place but removes the
			// flow's running jobs.
			edt(() -> { select(p, name); history.setRowSelectionInterval(0, 0); menu(history, "Kill"); });
			assertEquals(2, history.getRowCount());
			for (Object run : impl(JFS).getRunningJobs(null, null))
				assertFalse(((RunHistory)run).getParentNameDataBinding().startsWith(name + ":"));
			// Delete removes the flow from the list and clears its submitted flag.
			edt(() -> { select(p, name); menu(list(p), "Delete"); });
			assertNull(flow(p, name));
			assertFalse(node.getFlowInfo().isFlowSubmitted());
		});
	}

	/** Job 10 rule: when the login a console action asks for is cancelled, the action does nothing. */
	@Test
	public void consoleActionsStopWhenLoginIsCancelled() throws Exception
	{
		String name = onConsole("Cancel10 ", (node, flowName, p) -> {
			JTable history = table(p, FlowHistoriesPanel.class);
			JTable jobs = table(p, RunningJobsPanel.class);
			// The job row is found while the login still works, before the password is cleared.
			int row = runningRow(jobs, flowName);
			edt(() -> { select(p, flowName); history.setRowSelectionInterval(0, 0); jobs.setRowSelectionInterval(row, row); });
			SchedulerServerInfo sch = (SchedulerServerInfo)part(p, JComboBox.class).getSelectedItem();
			// With no password and no connection, each action has to ask for a login.
			sch.setPassword(null);
			impl(JFS).disconnect();
			impl(JFS).setSchServerInfo(sch);
			// on[i] is the component whose menu offers labels[i].
			JComponent[] on = {list(p), list(p), list(p), list(p), history, jobs, jobs};
			String[] labels = {"Trigger Now", "Hold", "Release", "Delete", "Kill", "Show Standard Output", "Show Standard Error"};
			try
			{
				for (int i = 0; i < labels.length; i++)
				{
					int a = i;
					// The copy a is effectively final, as the lambdas require.
					drive(() -> edt(() -> menu(on[a], labels[a])), d -> press(d, "Cancel"));
					// The list offers Release for a held flow only.
					flow(p, flowName).setDisplayOnly(labels[a].equals("Hold"));
				}
				// Delete was cancelled too, so the flow is still listed.
				assertNotNull(flow(p, flowName));
			}
			finally
			{
				// Reconnects with the right password even on failure, so later tests and the next
				// check keep a connection.
				assertTrue(ms_plugin.connectToSchedulingServer(scheduler(JFS), "flowadm", new SealedString("Flow2pw")));
			}
		});
		// The cancelled Hold never reached the server.
		assertFalse(scheduled(JFS, name).isDisplayOnly());
	}

	/** Job 10 rule: after switching to a listed server that cannot be had, actions do not reach the server shown before. */
	@Test
	public void consoleActsOnNoServerButTheSelectedOne() throws Exception
	{
		// Same class ID as JFS but a fresh ID no server has.
		SchedulerServerInfo gone = new SchedulerServerInfo("Gone Scheduler", scheduler(JFS).getClassId());
		gone.setId("gone" + System.nanoTime());
		String name = onConsole("Gone10 ", (node, flowName, p) -> {
			@SuppressWarnings("unchecked")
			JComboBox<SchedulerServerInfo> box = part(p, JComboBox.class);
			// Hold is chosen after switching the box to the unreachable server.
			edt(() -> { box.addItem(gone); box.setSelectedItem(gone); select(p, flowName); menu(list(p), "Hold"); });
		});
		// The flow on JFS was not held.
		assertFalse(scheduled(JFS, name).isDisplayOnly());
	}

	/** Job 6 rule: a missing or refused login is asked for again until it connects, and the login that connects is kept. */
	@Test
	public void scheduleAsksForLoginUntilItConnects() throws Exception
	{
		FlowNode node = newFlow("Login6 ", JFS);
		SchedulerServerInfo sch = node.getFlowInfo().getInfo().getScheduler();
		List<String> titles = new ArrayList<String>();
		StringBuilder log = new StringBuilder();
		// Dropping the connection and password makes Schedule Flow ask for a login.
		impl(JFS).disconnect();
		sch.setPassword(null);
		// Handlers answer in order: a refused login, an accepted one, the trigger dialog, then the
		// result message.
		drive(() -> edt(() -> run(node, "Schedule Flow")),
				d -> { titles.add(d.getTitle()); type(d, 1, "wrong"); press(d, "OK"); },
				d -> { titles.add(d.getTitle()); type(d, 1, "Flow2pw"); press(d, "OK"); },
				d -> press(d, "OK"), answer(log));
		// Exactly two login prompts, both titled for JFS.
		assertEquals(Collections.nCopies(2, "Log On to " + JFS), titles);
		assertTrue(log.toString(), log.toString().contains("has been scheduled on " + JFS));
		// The password that connected is kept in the server info.
		assertEquals("Flow2pw", sch.getPassword());
	}

	/** A flow exported as XML, program text and CSV imports back with the same jobs and links. */
	@Test
	public void exportedFlowImportsBackWithSameJobsAndLinks() throws Exception
	{
		FlowNode node = newFlow("Export9 ", PMS);
		// Indexes 0 to 2 pick the format in the file dialog's third combo box.
		for (int format = 0; format < 3; format++)
		{
			String file = "export9_" + System.nanoTime();
			int f = format;
			// Names before the round let the imported flow be found as the one new name.
			List<String> before = names();
			StringBuilder log = new StringBuilder();
			drive(() -> edt(() -> run(node, "Export")), d -> file(d, file, f), answer(log));
			drive(() -> edt(() -> run(root(), "Import")), d -> file(d, file, f), answer(log));
			List<String> added = names();
			added.removeAll(before);
			assertEquals(log.toString(), 1, added.size());
			// shape compares job names and predecessor names, so new IDs in the import do not
			// matter.
			assertEquals(shape(node.getFlowInfo().getInfo()), shape(ms_plugin.getFlows(null, added).get(0).getInfo()));
		}
	}

	/** Job 9 rule: importing a file that cannot be read shows the CannotReadFromFile message and returns null. */
	@Test
	public void importOfUnreadableFileShowsMessageAndReturnsNull() throws Exception
	{
		SASAppServer server = ms_plugin.getAppServersWithDeployedDirectories().get(0);
		IWorkspace ws = ms_plugin.checkConnectionToWorkspaceServer(server);
		// A unique name under a deployed directory, so the file does not exist.
		String file = ms_plugin.getDirectories(server).get(0).getPath() + "/missing_" + System.nanoTime();
		// Starting with "" means a null afterwards can only come from the import call.
		String[] rc = {"", ""};
		StringBuilder xml = new StringBuilder();
		StringBuilder csv = new StringBuilder();
		drive(() -> edt(() -> rc[0] = ms_plugin.XMLImport(ws, file + ".xml", "Import")), answer(xml));
		drive(() -> edt(() -> rc[1] = ms_plugin.CSVImport(ws, file + ".csv", "Import")), answer(csv));
		assertNull(rc[0]);
		assertNull(rc[1]);
		assertTrue(xml.toString(), xml.toString().contains("Unable to read a flow from the file " + file + ".xml"));
		assertTrue(csv.toString(), csv.toString().contains(file + ".csv"));
	}

	/**
	 * Unlike Runnable, this lets lambdas throw checked exceptions.
	 */
	private interface Step
	{
		void run() throws Exception;
	}

	private interface ConsoleStep
	{
		void run(FlowNode node, String name, SchedulerConsolePanel p) throws Exception;
	}

	/** Schedules a new flow on JFS, runs the step on a console opened on JFS, closes the console; returns the flow's name. */
	private static String onConsole(String prefix, ConsoleStep step) throws Exception
	{
		FlowNode node = newFlow(prefix, JFS);
		schedule(node);
		SchedulerConsolePanel p = console(JFS);
		try
		{
			step.run(node, node.getName(), p);
		}
		finally
		{
			// The console window is disposed even when the step fails.
			edt(() -> SwingUtilities.getWindowAncestor(p).dispose());
		}
		return (node.getName());
	}

	/** The view row of a running job of the flow. */
	private static int runningRow(JTable jobs, String name)
	{
		// The last matching row wins, and -1 means no running job of the flow is shown.
		int row = -1;
		for (int r = 0; r < jobs.getRowCount(); r++)
			row = String.valueOf(jobs.getValueAt(r, 0)).startsWith(name + ":") ? r : row;
		return (row);
	}

	/**
	 * Runs the step on the event dispatch thread and blocks until it ends, turning any failure
	 * into an AssertionError.
	 */
	private static void edt(Step step)
	{
		CompletableFuture<Object> done = new CompletableFuture<Object>();
		SwingUtilities.invokeLater(() -> {
			try
			{
				step.run();
				done.complete(null);
			}
			catch (Throwable e)
			{
				done.completeExceptionally(e);
			}
		});
		try
		{
			done.get(30, TimeUnit.SECONDS);
		}
		catch (Exception e)
		{
			// Only on timeout, showing modal dialogs are disposed so the event thread is not left
			// blocked for later tests.
			for (Window w : Window.getWindows())
				if (e instanceof TimeoutException && w instanceof Dialog && ((Dialog)w).isModal() && w.isShowing())
					SwingUtilities.invokeLater(w::dispose);
			// The cause of an ExecutionException is the step's own exception.
			throw new AssertionError(e.getCause() != null ? e.getCause() : e);
		}
	}

	private static Consumer<Dialog> answer(StringBuilder log)
	{
		return (d -> {
			for (JLabel l : all(d, JLabel.class))
				log.append(l.getText()).append('\n');
			for (JTextComponent t : all(d, JTextComponent.class))
				log.append(t.getText()).append('\n');
			press(d, "OK");
		});
	}

	private static void describe(Dialog d, String text)
	{
		// Text field 1 of the properties dialog takes the description.
		type(d, 1, text);
		press(d, "OK");
	}

	private static void file(Dialog d, String name, int format)
	{
		// Text field 0 takes the file name, and combo box 2 the format.
		type(d, 0, name);
		all(d, JComboBox.class).get(2).setSelectedIndex(format);
		press(d, "OK");
	}

	private static String schedule(FlowNode node) throws InterruptedException
	{
		StringBuilder log = new StringBuilder();
		// The first handler confirms the trigger dialog, and answer logs the outcome.
		drive(() -> edt(() -> run(node, "Schedule Flow")), d -> press(d, "OK"), answer(log));
		return (log.toString());
	}

	private static List<DisplayInfo> jobs() throws Exception
	{
		List<DisplayInfo> jobs = new ArrayList<DisplayInfo>();
		// Keeps the two named jobs in the order getDeployedJobs returns them.
		for (JobInfo job : ms_plugin.getDeployedJobs(null, false))
			if (job.getName().equals("Extract Orders") || job.getName().equals("Load Warehouse"))
				jobs.add(job);
		return (jobs);
	}

	private static FlowNode newFlow(String prefix, String server) throws Exception
	{
		FlowInfo flow = ms_plugin.createFlow(prefix + System.nanoTime(), scheduler(server), null, jobs());
		// One dependency between the two jobs, so export and import have a link to carry.
		flow.addDependency(flow.getJobs().get(1).getId(), flow.getJobs().get(0).getId());
		ms_plugin.commitFlowToOMR(flow);
		return (node(flow.getName()));
	}

	private static FlowNode node(String name)
	{
		FlowNode[] node = {null};
		edt(() -> {
			// The tree is refreshed first so the flow just committed appears as a child.
			root().refresh();
			node[0] = (FlowNode)child(root(), name);
		});
		return (node[0]);
	}

	private static List<String> names()
	{
		List<String> names = new ArrayList<String>();
		for (ServerFlowInfo flow : ms_plugin.getFlows(null, null))
			names.add(flow.getName());
		return (names);
	}

	private static FlowInfo find(List<FlowInfo> flows, String name)
	{
		for (FlowInfo flow : flows)
			if (flow.getName().equals(name))
				return (flow);
		return (null);
	}

	/**
	 * Sorts each predecessor list and then the entries, so a job J after jobs B and A always reads
	 * "J<[A, B]".
	 */
	private static String shape(FlowInfo flow)
	{
		List<String> shape = new ArrayList<String>();
		for (JobInfo job : flow.getJobs())
		{
			List<String> before = new ArrayList<String>();
			for (String id : flow.getPredecessors(job.getId()))
				before.add(flow.getJob(id).getName());
			Collections.sort(before);
			shape.add(job.getName() + "<" + before);
		}
		Collections.sort(shape);
		return (shape.toString());
	}

	private static SchedulerServerInfo scheduler(String name)
	{
		for (SchedulerServerInfo server : ms_plugin.getSchedulerServers(0))
			if (server.getName().equals(name))
				return (server);
		return (null);
	}

	private static SchedulerIMPL impl(String server)
	{
		return ((SchedulerIMPL)SchedulerIMPL.getScheduler(scheduler(server).getId()));
	}

	private static ScheduledFlowInfo scheduled(String server, String name)
	{
		for (Object flow : impl(server).getScheduledFlows(null, null))
			if (((ScheduledFlowInfo)flow).getName().equals(name))
				return ((ScheduledFlowInfo)flow);
		return (null);
	}

	private static String definition(String name)
	{
		return (impl(JFS).getFlowDefinition(impl(JFS).getFlowDefinitionId(name)));
	}

	private static void autoReschedule(boolean on) throws Exception
	{
		// Reads the user options file if it exists, sets only this key, and writes the file back.
		File file = ms_plugin.getUserOptions().getFile();
		Properties options = new Properties();
		if (file.isFile())
			try (InputStream in = new FileInputStream(file))
			{
				options.load(in);
			}
		options.setProperty("autoRescheduleFlow", String.valueOf(on));
		// The folder may not exist on a fresh profile, and writing would fail without it.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file))
		{
			options.store(out, null);
		}
	}

	private static SchedulerConsolePanel console(String server)
	{
		SchedulerConsolePanel[] p = {null};
		edt(() -> {
			// The console is built and shown in a frame on the event thread.
			p[0] = new SchedulerConsolePanel(ms_plugin, ms_plugin.getSchedulerServers(0), server);
			JFrame frame = new JFrame();
			frame.add(p[0]);
			frame.pack();
			frame.setVisible(true);
		});
		return (p[0]);
	}

	private static <T extends Container> T part(Container c, Class<T> type)
	{
		// The first component of the type that all finds, failing when there is none.
		return (all(c, type).get(0));
	}

	private static JTable table(Container c, Class<? extends Container> panel)
	{
		return (part(part(c, panel), JTable.class));
	}

	private static JList<?> list(Container c)
	{
		return (part(part(c, ScheduledFlowsPanel.class), JList.class));
	}

	private static ScheduledFlowInfo flow(Container c, String name)
	{
		int i = indexOf(c, name);
		// null when the flow is not in the console's list.
		return (i < 0 ? null : (ScheduledFlowInfo)list(c).getModel().getElementAt(i));
	}

	private static int indexOf(Container c, String name)
	{
		JList<?> list = list(c);
		for (int i = 0; i < list.getModel().getSize(); i++)
			if (((ScheduledFlowInfo)list.getModel().getElementAt(i)).getName().equals(name))
				return (i);
		return (-1);
	}

	private static void select(Container c, String name)
	{
		list(c).setSelectedIndex(indexOf(c, name));
	}

	private static void menu(JComponent c, String label)
	{
		// A right-button release with the popup flag set at (5, 5) opens the component's context
		// menu.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3));
		for (Window w : Window.getWindows())
			for (JPopupMenu popup : all(w, JPopupMenu.class))
				if (popup.isVisible() && popup.getInvoker() == c)
				{
					// The popup is hidden before the click, and the first item whose text starts
					// with the label is clicked.
					popup.setVisible(false);
					for (JMenuItem item : all(popup, JMenuItem.class))
						if (item.getText().startsWith(label))
						{
							item.doClick();
							return;
						}
				}
		// Reached when no open popup of c has such an item.
		throw new IllegalStateException("no menu item " + label);
	}
}
