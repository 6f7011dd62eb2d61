/*
 * Exercises flow editing in the console: creating and deleting flows, changing the flow diagram
 * through its context-menu actions, time and file events, and job property tabs, including the
 * numbered rules named in the tests' comments. Flows are made directly through
 * ms_plugin.createFlow by the flow helper and then looked up as tree nodes; diagram actions are
 * fired by name on the FlowPFDScrollView, and any dialogs they open are answered through
 * DialogDriver.drive. The suffix U keeps names apart between runs, and read fetches a flow again
 * by id so checks see what was stored rather than the node's copy. Tests that depend on the
 * portable time event option set it themselves before opening a dialog.
 */
package com.ralnoro.scheduler.schmgr;

import static com.ralnoro.scheduler.schmgr.DialogDriver.all;
import static com.ralnoro.scheduler.schmgr.DialogDriver.drive;
import static com.ralnoro.scheduler.schmgr.DialogDriver.choose;
import static com.ralnoro.scheduler.schmgr.DialogDriver.find;
import static com.ralnoro.scheduler.schmgr.DialogDriver.press;
import static com.ralnoro.scheduler.schmgr.DialogDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import com.ralnoro.metadata.remote.MdRepository;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.pfd.FlowPFDView;
import com.ralnoro.scheduler.pfd.Job;
import com.ralnoro.scheduler.schmgr.visuals.JobPropertiesGeneralTab;
import com.ralnoro.workspace.WAPropertyDialog;

public class FlowEditingTest extends ConsoleTestBase
{
	/**
	 * Base 36 of the clock modulo 100000000, e.g. 12345 gives "9ix", so job names such as "fejobA"
	 * + U stay letters and digits.
	 */
	private static final String U = Long.toString(System.currentTimeMillis() % 100000000L, 36);
	/**
	 * Matched exactly against scheduling server names and combo items.
	 */
	private static final String LSF = "Process Manager Server";

	/** New Flow... with name, description and scheduling server makes a flow shown in the tree. */
	@Test
	public void newFlowShowsInTree() throws Exception
	{
		String name = "FE New " + U;
		// The first text field takes the name, the second the description, and the first combo box
		// the scheduling server.
		drive(() -> run(root(), "New Flow"), d -> { type(d, 0, name); type(d, 1, "made by test"); choose(d, 0, LSF); press(d, "OK"); });
		FlowNode node = (FlowNode)child(root(), name);
		assertNotNull(node);
		assertEquals(LSF, node.getFlowInfo().getInfo().getScheduler().getName());
		assertEquals("made by test", read(node).getDescription());
		Object[] last = {null};
		// A second New Flow dialog is opened only to read its preselected server and is cancelled,
		// showing the last choice is remembered.
		drive(() -> run(root(), "New Flow"), d -> { last[0] = all(d, JComboBox.class).get(0).getSelectedItem(); press(d, "Cancel"); });
		assertEquals(LSF, String.valueOf(last[0]));
	}

	/** A job added and linked after another in the diagram is saved to the metadata and the tree. */
	@Test
	public void diagramAddLinkSave() throws Exception
	{
		FlowNode node = flow("FE Edit " + U, null, job("Extract Orders"));
		FlowPFDScrollView view = (FlowPFDScrollView)node.getCustomView();
		FlowPFDView pfd = diagram(view);
		// The job name travels as the event's action command, which is how act hands the action
		// its argument.
		act(view, "Add job...", "Load Warehouse");
		// The new job is selected first so that Link after applies to it.
		pfd.select(node(pfd, "Load Warehouse"));
		act(view, "Link after...", "Extract Orders");
		assertTrue(pfd.isDirty());
		// Saving opens one dialog, confirmed with OK.
		drive(() -> act(view, "Save", null), ok(null));
		assertFalse(pfd.isDirty());
		FlowInfo saved = read(node);
		// The stored predecessors of Load Warehouse must be exactly the id of Extract Orders.
		assertEquals(Arrays.asList(job("Extract Orders").getId()), saved.getPredecessors(job("Load Warehouse").getId()));
		assertNotNull(child(node, "Load Warehouse"));
	}

	/** A time event (LSF dialog, portable time events off) and a file event are kept and saved. */
	@Test
	public void timeAndFileEventsSaved() throws Exception
	{
		// With portable time events off, a flow on the LSF server gets the LSF time event dialog.
		ms_plugin.setPortableTimeEvent(false);
		FlowNode node = flow("FE Events " + U, LSF);
		FlowPFDScrollView view = (FlowPFDScrollView)node.getCustomView();
		List<String> seen = new ArrayList<String>();
		// The three dialogs are answered in the order the actions open them; in the time event
		// dialog text field 0 is the date and 1 the time.
		drive(() -> { act(view, "New time event...", null); act(view, "New file event...", null); act(view, "Save", null); },
			d -> { seen.add(d.getClass().getSimpleName()); choose(d, 0, "Daily"); type(d, 0, "2030-01-15"); type(d, 1, "08:30"); press(d, "OK"); },
				d -> { type(d, 0, "/data/in.csv"); press(d, "OK"); }, ok(null));
		assertEquals("LSFTimeEventDialog", seen.get(0));
		FlowInfo saved = read(node);
		assertEquals("daily 2030-01-15 08:30", saved.getTimeEvents().get(0).toString());
		assertEquals("file /data/in.csv exists", saved.getFileEvents().get(0).toString());
	}

	/** Delete removes an unscheduled flow from the metadata and the tree. */
	@Test
	public void deleteFlow() throws Exception
	{
		String name = "FE Delete " + U;
		FlowNode node = flow(name, null);
		// Delete asks once, and OK lets it go ahead.
		drive(() -> run(node, "Delete"), ok(null));
		assertNull(child(root(), name));
		assertNull(MdRepository.getRepository().findObject("Flow", name));
	}

	/** A job's Properties... shows its general tab in a read-only property sheet. */
	@Test
	public void jobPropertiesShowGeneralTab() throws Exception
	{
		JobNode job = deployed("fejobA" + U);
		Object[] seen = new Object[3];
		drive(() -> run(job, "Properties"), d -> { seen[0] = d; seen[1] = all(d, JobPropertiesGeneralTab.class).size();
			seen[2] = all(d, JTextComponent.class).get(0); press(d, "Cancel"); });
		assertTrue(seen[0] instanceof WAPropertyDialog);
		assertEquals(1, seen[1]);
		// The first text field of the general tab holds the job name and must not be editable.
		assertEquals(job.getName(), ((JTextComponent)seen[2]).getText());
		assertFalse(((JTextComponent)seen[2]).isEditable());
	}

	/** Job 3 rule: a name with invalid characters and a name another flow has (case ignored) are refused. */
	@Test
	public void newFlowRefusesInvalidAndDuplicateNames() throws Exception
	{
		List<String> seen = new ArrayList<String>();
		// later queues the press as its own event, so the step ends before the refusal message
		// opens; once the message closes, the New Flow dialog is again the newest and goes to the
		// next step. "nightly load" clashes with the existing Nightly Load because case is
		// ignored.
		drive(() -> run(root(), "New Flow"), d -> { type(d, 0, "Bad/Name " + U); later(d, "OK"); }, ok(seen),
			d -> { type(d, 0, "nightly load"); later(d, "OK"); }, ok(seen), d -> press(d, "Cancel"));
		assertTrue(seen.get(0), seen.get(0).contains("Bad/Name " + U) && seen.get(0).contains("not valid"));
		assertTrue(seen.get(1), seen.get(1).contains("already exists"));
		// A refused name must leave no flow behind in the metadata.
		assertNull(MdRepository.getRepository().findObject("Flow", "Bad/Name " + U));
	}

	/** Job 4 rule: a link that closes a cycle, or a subflow that contains the flow, is dropped at once with a message. */
	@Test
	public void circularDependenciesRefused() throws Exception
	{
		FlowNode node = flow("FE Cycle " + U, null, job("Extract Orders"), job("Load Warehouse"));
		FlowPFDScrollView view = (FlowPFDScrollView)node.getCustomView();
		FlowPFDView pfd = diagram(view);
		pfd.select(node(pfd, "Load Warehouse"));
		// Load Warehouse now runs after Extract Orders, so linking Extract Orders after Load
		// Warehouse would close a loop.
		act(view, "Link after...", "Extract Orders");
		pfd.select(node(pfd, "Extract Orders"));
		List<String> seen = new ArrayList<String>();
		drive(() -> act(view, "Link after...", "Load Warehouse"), ok(seen));
		assertTrue(seen.get(0), seen.get(0).contains("Circular"));
		// The refused link leaves Extract Orders without predecessors and Load Warehouse with its
		// single one.
		assertTrue(pfd.getFlow().getPredecessors(job("Extract Orders").getId()).isEmpty());
		assertEquals(1, pfd.getFlow().getPredecessors(job("Load Warehouse").getId()).size());

		FlowNode sub = flow("FE Inner " + U, null);
		// The outer flow holds the inner one as a subflow, so adding the outer flow to the inner
		// one would contain itself.
		flow("FE Outer " + U, null, sub.getFlowInfo().getInfo());
		FlowPFDScrollView subView = (FlowPFDScrollView)sub.getCustomView();
		drive(() -> act(subView, "Add subflow...", "FE Outer " + U), ok(seen));
		assertTrue(seen.get(1), seen.get(1).contains("Circular"));
		// This subflow opens no dialog, so it runs outside drive; it must end up as the only job
		// of the inner flow.
		act(subView, "Add subflow...", "Weekly Cleanup");
		assertEquals(Arrays.asList("Weekly Cleanup"), ConsoleJobsTest.names(diagram(subView).getFlow().getJobs()));
	}

	/** Job 5 rule: the LSF time event dialog refuses a bad time and a one-time event without date. */
	@Test
	public void lsfTimeEventRefusesBadEntries() throws Exception
	{
		ms_plugin.setPortableTimeEvent(false);
		FlowNode node = flow("FE Times " + U, LSF);
		FlowPFDScrollView view = (FlowPFDScrollView)node.getCustomView();
		List<String> seen = new ArrayList<String>();
		// Hour 25 fails the strict HH:mm check; then a Once event with an empty date is refused;
		// after each message the same time event dialog returns to the next step.
		drive(() -> act(view, "New time event...", null), d -> { type(d, 1, "25:00"); later(d, "OK"); }, ok(seen),
			d -> { choose(d, 0, "Once"); type(d, 0, ""); type(d, 1, "07:05"); later(d, "OK"); }, ok(seen),
			d -> { type(d, 0, "2031-02-03"); press(d, "OK"); });
		assertTrue(seen.get(0), seen.get(0).contains("25:00"));
		assertTrue(seen.get(1), seen.get(1).contains("needs a date"));
		// Read from the diagram's flow, since the event is not saved to the metadata here.
		assertEquals("once 2031-02-03 07:05", diagram(view).getFlow().getTimeEvents().get(0).toString());
	}

	/** Job 5 rule: portable time events, and schedulers of other types, get the standard time event dialog. */
	@Test
	public void otherTimeEventsUseStandardDialog() throws Exception
	{
		List<String> seen = new ArrayList<String>();
		Consumer<Dialog> cancel = d -> { seen.add(d.getClass().getSimpleName()); press(d, "Cancel"); };
		// Made before the option is switched on, on a scheduler of another type.
		FlowPFDScrollView other = (FlowPFDScrollView)flow("FE Other " + U, "Job Flow Scheduler").getCustomView();
		ms_plugin.setPortableTimeEvent(true);
		try
		{
			FlowPFDScrollView lsf = (FlowPFDScrollView)flow("FE Portable " + U, LSF).getCustomView();
			drive(() -> act(lsf, "New time event...", null), cancel);
		}
		finally
		{
			ms_plugin.setPortableTimeEvent(false);
		}
		drive(() -> act(other, "New time event...", null), cancel);
		// Both the portable case and the other scheduler type open the standard TimeEventDialog.
		assertEquals(Arrays.asList("TimeEventDialog", "TimeEventDialog"), seen);
		// Cancel adds no time event.
		assertTrue(diagram(other).getFlow().getTimeEvents().isEmpty());
	}

	/** Job 7 rule: a flow used as subflow is deleted only when the user agrees to the fix, which takes it out of its parent. */
	@Test
	public void deleteSubflowRunsFixWhenAgreed() throws Exception
	{
		String name = "FE Used " + U;
		FlowNode used = flow(name, null);
		FlowNode parent = flow("FE User " + U, null, used.getFlowInfo().getInfo());
		// Looked up again because creating the parent refreshed the tree.
		FlowNode node = (FlowNode)child(root(), name);
		// The second dialog asks whether to take the flow out of its parent; Cancel keeps the
		// flow.
		drive(() -> run(node, "Delete"), ok(null), d -> press(d, "Cancel"));
		assertNotNull(MdRepository.getRepository().findObject("Flow", name));
		drive(() -> run(node, "Delete"), ok(null), ok(null));
		assertNull(MdRepository.getRepository().findObject("Flow", name));
		assertNull(child(root(), name));
		// Agreeing removes the deleted flow from its parent, which is left with no jobs.
		assertTrue(read(parent).getJobs().isEmpty());
	}

	/** Job 8 rule: the general tab renames the deployed job and sets its description; an invalid name is refused. */
	@Test
	public void generalTabRenamesJobAndRefusesInvalidName() throws Exception
	{
		JobNode node = deployed("fejobB" + U);
		String id = node.getJobInfo().getId();
		// Tab 0 is the general tab; its first two text fields are the name and the description.
		JobPropertiesGeneralTab tab = (JobPropertiesGeneralTab)JobNode.getPropertyTabs(ms_plugin, node.getJobInfo(), node.getFlowInfo()).get(0);
		List<JTextComponent> fields = all(tab, JTextComponent.class);
		fields.get(0).setText("fejobC" + U);
		fields.get(1).setText("first\nsecond");
		// validateData writes the name and description to the metadata at once, and the line break
		// is stored as a space.
		assertTrue(tab.validateData());
		assertEquals("fejobC" + U, MdRepository.getRepository().getObject(id).getName());
		assertEquals("first second", MdRepository.getRepository().getObject(id).getDescription());
		fields.get(0).setText("bad/job");
		List<String> seen = new ArrayList<String>();
		boolean[] valid = {true};
		// Run in drive because the refusal opens a message; the name stays as it was.
		drive(() -> valid[0] = tab.validateData(), ok(seen));
		assertFalse(valid[0]);
		assertTrue(seen.get(0), seen.get(0).contains("cannot contain"));
		assertEquals("fejobC" + U, MdRepository.getRepository().getObject(id).getName());
	}

	/**
	 * Deploys a small source file from main/jobs, then wraps the job in a new flow so a JobNode
	 * exists for it in the tree.
	 */
	private static JobNode deployed(String name) throws Exception
	{
		File source = new File(System.getProperty("schmgr.files.root"), "main/jobs/" + name + ".pgm");
		source.getParentFile().mkdirs();
		Files.write(source.toPath(), "data _null_; run;".getBytes());
		drive(() -> run(root(), "Deploy"), d -> { choose(d, 0, "Main App Server - Batch Server"); type(d, 0, name + ".pgm"); later(d, "OK"); }, ok(null));
		return ((JobNode)child(flow("FE Job " + name, null, job(name)), name));
	}

	/**
	 * An unknown or null scheduler name leaves server null; the tree is refreshed so child can
	 * find the new flow.
	 */
	private static FlowNode flow(String name, String scheduler, DisplayInfo... jobs) throws Exception
	{
		SchedulerServerInfo server = null;
		for (SchedulerServerInfo s : ms_plugin.getSchedulerServers(0))
			if (s.getName().equals(scheduler))
				server = s;
		ms_plugin.createFlow(name, server, null, new ArrayList<DisplayInfo>(Arrays.asList(jobs)));
		root().refresh();
		return ((FlowNode)child(root(), name));
	}

	private static JobInfo job(String name) throws Exception
	{
		// Returns the first deployed job with exactly that name, or throws.
		for (JobInfo j : ms_plugin.getDeployedJobs(null, false))
			if (j.getName().equals(name))
				return (j);
		throw new IllegalStateException("no job " + name);
	}

	private static FlowInfo read(FlowNode node)
	{
		return (ms_plugin.getFlows(null, Collections.singletonList(node.getFlowInfo().getId())).get(0).getInfo());
	}

	private static FlowPFDView diagram(FlowPFDScrollView view)
	{
		// The scroll view's component is a JScrollPane whose viewport shows the diagram.
		return ((FlowPFDView)((JScrollPane)view.getComponent()).getViewport().getView());
	}

	private static Job node(FlowPFDView pfd, String name)
	{
		for (Object o : pfd.getNodes())
			if (o instanceof Job && ((Job)o).getInfo().getName().equals(name))
				return ((Job)o);
		throw new IllegalStateException("no node " + name);
	}

	private static void act(FlowPFDScrollView view, String name, String command)
	{
		// Matches the action name exactly, unlike run, which matches a prefix with ampersands
		// removed.
		for (Object o : view.getContextMenuActions())
			if (name.equals(((Action)o).getValue(Action.NAME)))
			{
				((Action)o).actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, command));
				return;
			}
		throw new IllegalStateException("no action " + name);
	}

	private static void later(Dialog d, String label)
	{
		SwingUtilities.invokeLater(() -> press(d, label));
	}

	private static Consumer<Dialog> ok(List<String> seen)
	{
		return (d -> {
			// Records the option pane's message, or the dialog's title when it has none, then
			// presses OK.
			JOptionPane pane = find(d, JOptionPane.class, null);
			if (seen != null)
				seen.add(pane != null ? String.valueOf(pane.getMessage()) : d.getTitle());
			press(d, "OK");
		});
	}
}
