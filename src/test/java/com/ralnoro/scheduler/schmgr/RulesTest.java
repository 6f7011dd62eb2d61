/*
 * Checks rules of the scheduler manager plugin that need little or no GUI: the string comparators
 * used for sorting, the flow history, run history and directory table models, the job and subflow
 * lists of a flow, connection retries, how results are shown, and circular dependency checks.
 * Every test works on the shared plugin ms_plugin inherited from the base class. The connect test
 * swaps the plugin's ServerUtilities for a counting subclass and puts the real one back in a
 * finally block, so later tests see the original. Dialogs from showResults are read and closed by
 * handlers given to DialogDriver.drive.
 */
package com.ralnoro.scheduler.schmgr;

import static com.ralnoro.scheduler.schmgr.ConsoleJobsTest.*;
import static com.ralnoro.scheduler.schmgr.DialogDriver.drive;
import static com.ralnoro.scheduler.schmgr.DialogDriver.press;
import static org.junit.Assert.*;

import java.security.InvalidParameterException;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.swing.JScrollPane;

import org.junit.Test;

import com.ralnoro.filter.model.FilterSelector;
import com.ralnoro.net.crypto.SealedString;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowHistory;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.RunHistory;
import com.ralnoro.scheduler.model.SASAppServer;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerResultSet;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.schmgr.model.CompareDateString;
import com.ralnoro.scheduler.schmgr.model.CompareLongString;
import com.ralnoro.scheduler.schmgr.model.DirectoriesTableModel;
import com.ralnoro.scheduler.schmgr.model.FlowHistoryTableModel;
import com.ralnoro.scheduler.schmgr.model.RunHistoryTableModel;
import com.ralnoro.scheduler.server.ServerUtilities;
import com.ralnoro.workspace.WsTable;

public class RulesTest extends ConsoleTestBase
{
	/** Comparators: numbers by value after text; dates in time order after placeholders and unparsable text. */
	@Test
	public void comparatorsOrder()
	{
		CompareLongString longs = new CompareLongString(Locale.US);
		// As plain strings "10" sorts before "9", so a negative result shows the values are
		// compared as numbers, 9 before 10.
		assertTrue(longs.compare("9", "10") < 0);
		// Twenty nines exceed Long.MAX_VALUE, about 9.22e18, so this text cannot be read as a long
		// and must sort ahead of the number 5.
		assertTrue(longs.compare("99999999999999999999", "5") < 0);
		assertEquals(0, longs.compare("7", "7"));
		CompareDateString dates = new CompareDateString(Locale.US);
		DateFormat f = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.US);
		// Date 0 is the epoch, and 400 days of 86,400,000 ms each lie more than a year later, so
		// late follows early in any time zone.
		String early = f.format(new Date(0L)), late = f.format(new Date(400L * 86400000L));
		assertTrue(dates.compare(late, early) > 0);
		assertTrue(dates.compare("<never>", early) < 0);
		assertTrue(dates.compare("garbage", "<never>") < 0);
		// Two placeholders in angle brackets are ordered as text among themselves.
		assertTrue(dates.compare("<a>", "<b>") < 0);
		// The comparator also takes a null and a Date object, not only strings.
		assertTrue(dates.compare(null, new Date()) < 0);
	}

	/** Table models: state texts, null dates kept in place, the ID column sorted by value, hidden columns. */
	@Test
	public void tableModelsRowsAndColumns() throws Exception
	{
		FlowHistoryTableModel flows = new FlowHistoryTableModel();
		// The first history has state 1 and a start time, and the second has state 7 and none.
		flows.setHistories(Arrays.asList(history(10, 1, new GregorianCalendar(2024, 0, 2)), history(9, 7, null)));
		flows.moveDataToModel();
		// A second move must not add rows again, which the row count of 2 checks.
		flows.moveDataToModel();
		assertEquals(2, flows.getRowCount());
		assertEquals(9, flows.getColumnCount());
		assertEquals(2, flows.getHiddenColumnCount());
		assertEquals("Exited", flows.getValueAt(0, FlowHistoryTableModel.STATE_COL));
		assertEquals("Unknown", flows.getValueAt(1, FlowHistoryTableModel.STATE_COL));
		assertNull(flows.getValueAt(1, FlowHistoryTableModel.START_COL));
		assertEquals("Flow 9", flows.getValueAt(1, FlowHistoryTableModel.SCHFLOWNAME_COL));
		WsTable table = new WsTable(flows);
		// One toggle sorts ascending. Model row 1 holds ID 9 and row 0 holds ID 10; as text "10"
		// would come first, so view row 0 mapping to model row 1 proves numeric order.
		table.getRowSorter().toggleSortOrder(FlowHistoryTableModel.ID_COL);
		assertEquals(1, table.convertRowIndexToModel(0));

		RunHistoryTableModel runs = new RunHistoryTableModel();
		RunHistory run = new RunHistory();
		run.setParentNameDataBinding("Nightly Load");
		run.setItemNameDataBinding("Extract Orders");
		run.setRendererDataBinding("host1");
		runs.addRow(run);
		assertEquals(4, runs.getColumnCount());
		assertEquals("Runner", runs.getColumnName(RunHistoryTableModel.RUNNER_COL));
		// The third column was never set and stays null between item name and renderer.
		assertEquals(Arrays.asList("Nightly Load", "Extract Orders", null, "host1"), runs.getRowValues(0));

		DirectoriesTableModel dirs = new DirectoriesTableModel(ms_plugin);
		DirectoryInfo dir = new DirectoryInfo("D1", "Batch Jobs", "main/jobs", new SASAppServer("Main App Server"));
		// The plain string is not a DirectoryInfo and is dropped, leaving one row.
		dirs.setDirectories(Arrays.asList("not a directory", dir));
		dirs.moveDataToModel();
		assertEquals(1, dirs.getRowCount());
		// The metadata column holds the DirectoryInfo object itself, not a copy.
		assertSame(dir, dirs.getValueAt(0, DirectoriesTableModel.METADATA_COL));
	}

	/** getJobAndSubflowLists leaves out subflows named in the flow or being the flow itself, and jobs by name. */
	@Test
	public void jobAndSubflowListsFilter()
	{
		// Finds the flow by its name filter and takes the id of the first match.
		String id = ms_plugin.getFlows(new FilterSelector("n", null, "Nightly Load"), null).get(0).getId();
		// List 0 holds jobs and list 1 subflows; the named job and subflow are left out.
		List<List<DisplayInfo>> lists = ms_plugin.getJobAndSubflowLists(id, Arrays.asList("Extract Orders", "Weekly Cleanup"), true);
		assertTrue(names(lists.get(0)).contains("Load Warehouse"));
		assertFalse(names(lists.get(0)).contains("Extract Orders"));
		assertFalse(names(lists.get(1)).contains("Weekly Cleanup") || names(lists.get(1)).contains("Nightly Load"));
		// With no names and false, only the flow itself stays out of the subflows.
		lists = ms_plugin.getJobAndSubflowLists(id, null, false);
		assertTrue(names(lists.get(0)).contains("Extract Orders"));
		assertTrue(names(lists.get(1)).contains("Weekly Cleanup"));
		assertFalse(names(lists.get(1)).contains("Nightly Load"));
	}

	/** connectToSchedulingServer tries three times, stops at success, and a wrong password fails without a dialog. */
	@Test(timeout = 30000)
	public void connectRetriesAndWrongPassword()
	{
		ServerUtilities real = ms_plugin.getServerUtilities();
		// A one-element array lets the anonymous subclass count calls through an effectively final
		// reference.
		int[] calls = {0};
		ms_plugin.setServerUtilities(new ServerUtilities(ms_plugin)
		{
			public int makeSchedulerConnection(SchedulerServerInfo s, String u, SealedString p, String tz, String out, String err,
					boolean sc, String dir, int t, int c, int h, int hf) throws SchedulerException
			{
				calls[0]++;
				return (super.makeSchedulerConnection(s, u, p, tz, out, err, sc, dir, t, c, h, hf));
			}
		});
		try
		{
			List<SchedulerServerInfo> servers = ms_plugin.getSchedulerServers(0);
			SchedulerServerInfo pm = servers.get(names(servers).indexOf("Process Manager Server"));
			assertFalse(ms_plugin.connectToSchedulingServer(pm, "schedadm", new SealedString("wrong")));
			// The wrong password is tried three times before the call gives up.
			assertEquals(3, calls[0]);
			assertTrue(ms_plugin.connectToSchedulingServer(pm, "schedadm", new SealedString("Sched1pw")));
			// The right password connects on the first try, raising the count from 3 to 4.
			assertEquals(4, calls[0]);
		}
		finally
		{
			ms_plugin.setServerUtilities(real);
		}
	}

	/** showResults: return value 2 shows nothing, up to one result a plain message, more a scrollable one. */
	@Test(timeout = 60000)
	public void showResultsByCount() throws Exception
	{
		SchedulerResultSet warned = new SchedulerResultSet(2, "warned", new JobInfo("J1", "a", false));
		warned.add(2, "again", new JobInfo("J2", "b", false));
		// Called without drive because no dialog is expected for return value 2.
		ms_plugin.showResults("Results", warned);
		Object[] shown = new Object[2];
		// One result with return value 1 is shown as its plain text "one".
		drive(() -> ms_plugin.showResults("Results", new SchedulerResultSet(1, "one", null)), d -> { shown[0] = message(d); press(d, "OK"); });
		// Two failed entries are shown in a scroll pane.
		drive(() -> ms_plugin.showResults("Results", failed()), d -> { shown[1] = message(d); press(d, "OK"); });
		assertEquals("one", shown[0]);
		assertTrue(shown[1] instanceof JScrollPane);
	}

	/** checkCircularDependencies passes a cycle's InvalidParameterException on and wraps other failures. */
	@Test
	public void circularDependencies() throws Exception
	{
		FlowInfo flow = new FlowInfo(null, "Loop");
		flow.addJob(new JobInfo("J1", "a", false));
		flow.addJob(new JobInfo("J2", "b", false));
		flow.addDependency("J1", "J2");
		// A single link between J1 and J2 forms no cycle, so this returns normally.
		ms_plugin.checkCircularDependencies(flow, null);
		// The reverse link closes the loop J1, J2, J1.
		flow.addDependency("J2", "J1");
		try
		{
			ms_plugin.checkCircularDependencies(flow, null);
			fail("cycle accepted");
		}
		catch (InvalidParameterException e)
		{
		}
		try
		{
			// A null flow fails outside the cycle search, so the SchedulerException must carry a
			// cause.
			ms_plugin.checkCircularDependencies(null, null);
			fail("no flow accepted");
		}
		catch (SchedulerException e)
		{
			assertNotNull(e.getCause());
		}
	}

	/**
	 * Two entries, both with return value 0.
	 */
	private static SchedulerResultSet failed()
	{
		SchedulerResultSet rs = new SchedulerResultSet(0, "failed a", new JobInfo("J1", "a", false));
		rs.add(0, "failed b", new JobInfo("J2", "b", false));
		return (rs);
	}

	/**
	 * Builds a history whose flow name comes from the ID, so ID 9 gives "Flow 9".
	 */
	private static FlowHistory history(long id, int state, GregorianCalendar start)
	{
		FlowHistory h = new FlowHistory();
		h.setIdDataBinding(id);
		h.setStateDataBinding(state);
		h.setStartTimeDataBinding(start);
		h.setSchedulerFlowNameDataBinding("Flow " + id);
		return (h);
	}
}
