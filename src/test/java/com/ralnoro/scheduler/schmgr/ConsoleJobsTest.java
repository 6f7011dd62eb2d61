/*
 * Drives the running console through job deployment, deployment directories, new servers, saved
 * user options and connection prompts. Each test starts a menu action or plug-in call inside
 * DialogDriver.drive and answers the modal dialogs it opens with steps, in the order the dialogs
 * appear. All tests share the console and plug-in started by ConsoleTestBase, so each name they
 * create carries STAMP, and settings they change are reset for later tests. Results are checked
 * against the metadata repository, files under schmgr.files.root, a freshly built UserOptions, or
 * values the steps copy into arrays and lists that the lambdas can write to.
 */
package com.ralnoro.scheduler.schmgr;

import static com.ralnoro.scheduler.schmgr.DialogDriver.*;
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.ralnoro.console.ConsoleChangeEvent;
import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.metadata.remote.MdObject;
import com.ralnoro.metadata.remote.MdRepository;
import com.ralnoro.scheduler.model.SASAppServer;
import com.ralnoro.svcs.security.authentication.omr.client.AuthenticationClientHelper;

public class ConsoleJobsTest extends ConsoleTestBase
{
	/**
	 * The clock modulo 100000000 leaves at most eight digits, e.g. 1700000012345 gives "12345", so
	 * names made in one run differ from those of earlier runs.
	 */
	private static final String STAMP = Long.toString(System.currentTimeMillis() % 100000000L);
	/**
	 * Must equal a combo item's text exactly, since choose compares whole strings.
	 */
	private static final String MAIN_BATCH = "Main App Server - Batch Server";
	private static final String REPORTS_BATCH = "Reports App Server - Batch Server";

	/** Deploy a job from a file of the deployment directory, then redeploy it to another one. */
	@Test
	public void deployAndRedeployJob() throws Exception
	{
		String job = "Deploy" + STAMP;
		// The property must be set, since new File(null) throws NullPointerException.
		File root = new File(System.getProperty("schmgr.files.root"));
		File src = new File(root, "main/jobs/" + job + ".pgm");
		src.getParentFile().mkdirs();
		Files.write(src.toPath(), "data _null_; run;".getBytes());
		// The reports server is stored first, so the later check can only pass if Deploy Jobs
		// saved the main server it was given.
		ms_plugin.setLastBatchServer(REPORTS_BATCH);
		ms_plugin.saveUserOptions();
		// The first dialog takes the server and directory from its two combo boxes and the file
		// name from its first text field; the second dialog is a result message closed with OK.
		drive(() -> run(root(), "Deploy Jobs"),
				d -> { choose(d, 0, MAIN_BATCH); choose(d, 1, "Batch Jobs"); type(d, 0, job + ".pgm"); press(d, "OK"); },
				d -> press(d, "OK"));
		MdObject o = MdRepository.getRepository().findObject("Job", job);
		assertEquals("Batch Jobs", o.getProperty("directory"));
		// A new UserOptions shows that the deploy itself stored the last server and directory,
		// without any saveUserOptions call after it.
		UserOptions saved = new UserOptions();
		assertEquals(MAIN_BATCH, saved.getLastBatchServer());
		assertEquals("Batch Jobs", saved.getLastDeploymentDirectory());
		// The job is selected by its index among the string forms of the list's items; the next
		// dialog picks the new server and directory, and the last one is confirmed.
		drive(() -> run(root(), "Redeploy Jobs"),
				d -> { JList<?> l = find(d, JList.class, null); l.setSelectedIndex(names(l).indexOf(job)); press(d, "OK"); },
				d -> { choose(d, 0, REPORTS_BATCH); choose(d, 1, "Report Jobs"); press(d, "OK"); },
				d -> press(d, "OK"));
		assertEquals("Report Jobs", o.getProperty("directory"));
		assertEquals(REPORTS_BATCH, o.getProperty("batchServer"));
		// Redeploying to the reports directory also places the source file under reports/jobs.
		assertTrue(new File(root, "reports/jobs/" + job + ".pgm").isFile());
	}

	/** Add a deployment directory; deleting a used one is refused, an unused one is deleted. */
	@Test
	public void deploymentDirectories() throws Exception
	{
		String dir = "Dir" + STAMP;
		SASAppServer main = new SASAppServer("Main App Server");
		// These lists are filled by steps running on the event thread and read only after drive
		// returns.
		List<String> added = new ArrayList<String>(), known = new ArrayList<String>(), after = new ArrayList<String>();
		Object[] refusal = new Object[1];
		// Eight dialogs in order: pick the server and add; name and path; record rows and delete
		// Batch Jobs; read the refusal; delete the new directory; confirm; record the final rows
		// and close.
		drive(() -> run(root(), "Deployment Directories"),
				d -> { choose(d, 0, "Main App Server"); press(d, "Add"); },
				d -> { type(d, 0, dir); type(d, 1, "main/" + dir); press(d, "OK"); },
				d -> { added.addAll(rows(d)); known.addAll(names(ms_plugin.getDirectories(main))); select(d, "Batch Jobs"); press(d, "Delete"); },
				d -> { refusal[0] = message(d); press(d, "OK"); },
				d -> { select(d, dir); press(d, "Delete"); },
				d -> press(d, "OK"),
				d -> { after.addAll(rows(d)); press(d, "OK"); });
		// The new directory must appear both in the dialog's table and in the plug-in's list for
		// the same server.
		assertTrue(added.contains(dir) && known.contains(dir));
		assertTrue(String.valueOf(refusal[0]).contains("Batch Jobs"));
		assertTrue(after.contains("Batch Jobs") && !after.contains(dir));
		assertFalse(names(ms_plugin.getDirectories(main)).contains(dir));
	}

	/** A batch server made in the server wizard is offered by Deploy Jobs and deploys with its command; a new scheduling server is listed. */
	@Test
	public void newServers() throws Exception
	{
		String batch = "Batch" + STAMP, job = "NewBatch" + STAMP;
		Object[] made = new Object[2];
		// The returned object is kept so its string form can be compared with the typed name.
		drive(() -> made[0] = ms_plugin.newBatchServer("New Batch Server"),
				d -> { type(d, 0, batch); choose(d, 0, "e20e54b3-e5f4-47ed-b21d-03109bf9a4b8"); choose(d, 1, "Reports App Server"); type(d, 1, "runbatch -sysin"); press(d, "OK"); });
		drive(() -> made[1] = ms_plugin.newSchedulerServer("New Scheduling Server"),
				d -> { type(d, 0, "Sched" + STAMP); choose(d, 0, "8b4dc45a-f7c7-11e7-8c3f-9a214cf093ae"); press(d, "OK"); });
		assertEquals(batch, String.valueOf(made[0]));
		// The new scheduling server must show up in the plug-in's server list under the typed
		// name.
		assertTrue(names(ms_plugin.getSchedulerServers(0)).contains("Sched" + STAMP));
		File src = new File(System.getProperty("schmgr.files.root"), "reports/jobs/" + job + ".pgm");
		src.getParentFile().mkdirs();
		Files.write(src.toPath(), "data _null_; run;".getBytes());
		drive(() -> run(root(), "Deploy Jobs"),
				d -> { choose(d, 0, batch); choose(d, 1, "Report Jobs"); type(d, 0, job + ".pgm"); press(d, "OK"); },
				d -> press(d, "OK"));
		// The job's command is the command typed into the wizard followed by the source path
		// relative to the files root.
		assertTrue(MdRepository.getRepository().findObject("Job", job).getProperty("command").startsWith("runbatch -sysin reports/jobs/" + job + ".pgm"));
	}

	/** Filters and options survive a restart of the options; the default flows rule filters the tree. */
	@Test
	public void filtersAndUserOptions() throws Exception
	{
		FilterSelector filter = new FilterSelector("Only" + STAMP, null, "Week*");
		// The filter first matches Week* and is then updated to Nightly*, so the reload below
		// proves the update, not the first write, was stored.
		assertTrue(ms_plugin.writeFlowFilter(filter));
		filter.setPattern("Nightly*");
		assertTrue(ms_plugin.updateFlowFilter(filter));
		ms_plugin.setLastSourceDirectory("main/src" + STAMP);
		assertTrue(ms_plugin.saveUserOptions());
		UserOptions fresh = new UserOptions();
		assertEquals("Nightly*", fresh.getFlowFilter("Only" + STAMP).getPattern());
		assertEquals("main/src" + STAMP, fresh.getLastSourceDirectory());
		// The default flows rule is shared with later tests, so it is cleared and the filter
		// removed even when an assertion fails.
		try
		{
			ms_plugin.getUserOptions().setDefaultFlowsRule("Only" + STAMP);
			// Refresh runs on the event thread and invokeAndWait blocks until the tree is rebuilt,
			// so the child lookups see the filtered tree.
			SwingUtilities.invokeAndWait(() -> run(root(), "Refresh"));
			// Only Nightly* flows pass the rule, so Nightly Load stays and Weekly Cleanup is
			// filtered out.
			assertNotNull(child(root(), "Nightly Load"));
			assertNull(child(root(), "Weekly Cleanup"));
		}
		finally
		{
			ms_plugin.getUserOptions().setDefaultFlowsRule(null);
			ms_plugin.removeFlowFilter(filter);
			SwingUtilities.invokeAndWait(() -> run(root(), "Refresh"));
		}
	}

	/** Connect and disconnect set and clear the sign-in; About; the login and OK/Cancel prompts. */
	@Test
	public void connectionAboutAndPrompts() throws Exception
	{
		AuthenticationClientHelper.clearAuthentication();
		ms_plugin.consoleChange(new ConsoleChangeEvent(ms_workspace, ConsoleChangeEvent.CONNECTED));
		// The sign-in must be the very session context object of the workspace, compared by
		// identity.
		assertTrue(waitFor(() -> AuthenticationClientHelper.getAuthentication() == ms_workspace.getSessionContext()));
		ms_plugin.consoleChange(new ConsoleChangeEvent(ms_workspace, ConsoleChangeEvent.DISCONNECTED));
		assertTrue(waitFor(() -> AuthenticationClientHelper.getAuthentication() == null));
		ms_plugin.consoleChange(new ConsoleChangeEvent(ms_workspace, ConsoleChangeEvent.CONNECTED));
		assertTrue(waitFor(() -> AuthenticationClientHelper.getAuthentication() != null));
		Object[] got = new Object[3];
		drive(ms_workspace::showAbout, d -> { got[0] = message(d); press(d, "OK"); });
		assertEquals("Schedule Manager\nVersion 1.0", got[0]);
		drive(() -> got[1] = ms_plugin.promptLogin("Sign In", "nobody", null),
				d -> { type(d, 0, "alice"); type(d, 1, "pw" + STAMP); press(d, "OK"); });
		// The prompt returns a three-element array: "1" followed by the typed user and password.
		assertArrayEquals(new String[] {"1", "alice", "pw" + STAMP}, (String[])got[1]);
		drive(() -> got[2] = ms_plugin.warningMessageOKCancel("Go on?", "Warning"), d -> press(d, "Cancel"));
		assertEquals(JOptionPane.CANCEL_OPTION, got[2]);
	}

	/**
	 * Throws NullPointerException when the dialog holds no JOptionPane, since find then returns
	 * null.
	 */
	static Object message(Dialog d)
	{
		return (find(d, JOptionPane.class, null).getMessage());
	}

	/**
	 * Package-private so FlowEditingTest can reuse it; each element becomes its String.valueOf
	 * form, so a null element becomes "null".
	 */
	static List<String> names(List<?> list)
	{
		return (list.stream().map(String::valueOf).collect(Collectors.toList()));
	}

	private static List<String> names(JList<?> l)
	{
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < l.getModel().getSize(); i++)
			items.add(l.getModel().getElementAt(i));
		return (names(items));
	}

	/**
	 * Reads column 0 in model order, so a sorted table's view order is not reflected.
	 */
	private static List<String> rows(Dialog d)
	{
		JTable t = find(d, JTable.class, null);
		List<String> rows = new ArrayList<String>();
		for (int r = 0; r < t.getModel().getRowCount(); r++)
			rows.add(String.valueOf(t.getModel().getValueAt(r, 0)));
		return (rows);
	}

	private static void select(Dialog d, String name)
	{
		JTable t = find(d, JTable.class, null);
		// The index found in model order is converted to the view row, because row selection works
		// in view terms.
		int row = t.convertRowIndexToView(rows(d).indexOf(name));
		t.setRowSelectionInterval(row, row);
	}

	/**
	 * Checks up to 100 times, 50 ms apart, about five seconds in all, then returns one last check
	 * so a late change still counts.
	 */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		return (condition.getAsBoolean());
	}
}
