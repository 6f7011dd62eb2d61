package com.ralnoro.scheduler.schmgr.visuals;

import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.api.servers.lsf.LSFScheduler;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.TimeEventInfo;
import com.ralnoro.scheduler.schmgr.ScheduleManager;
import com.ralnoro.scheduler.visuals.swing.StandardDialog;
import com.ralnoro.scheduler.visuals.swing.StandardPanel;
import com.ralnoro.scheduler.visuals.swing.TimeEventInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Time event dialog for an LSF scheduling server: recurrence, date, time and, when the server
 * reads times in the client's time zone, the time zone. The fields are written back into the
 * TimeEventInfo when the dialog is OK'd.
 */
public class LSFTimeEventDialog extends StandardDialog implements TimeEventInterface
{
	private static final long serialVersionUID = 1L;

	private static final PluginResourceBundle m_bundle = new PluginResourceBundle(LSFTimeEventDialog.class);

	private static final String[] RECURRENCES = {TimeEventInfo.ONCE, TimeEventInfo.DAILY, TimeEventInfo.WEEKLY, TimeEventInfo.MONTHLY};

	private TimeEventInfo m_info;
	private boolean m_showTimezone;

	private JComboBox<String> m_recurrence = new JComboBox<String>();
	private JTextField m_date = new JTextField(10);
	private JTextField m_time = new JTextField(5);
	private JTextField m_timezone = new JTextField(16);

	public LSFTimeEventDialog(ScheduleManager plugin, String title, LSFScheduler lsf, TimeEventInfo info) throws SchedulerException
	{
		super(plugin.getMainFrame(), title, true);
		m_info = info;
		// The server reads the times in the client's time zone only for this orientation, so only
		// then is a time zone asked for.
		m_showTimezone = ScheduleManager.Tzclient.equals(lsf.getTimeZoneOrientation());

		for (String rec : RECURRENCES)
			m_recurrence.addItem(m_bundle.getString("LSFTimeEventDialog.Recurrence." + rec + ".txt"));
		int index = Arrays.asList(RECURRENCES).indexOf(info.getRecurrence());
		m_recurrence.setSelectedIndex(index < 0 ? 0 : index);
		m_date.setText(info.getDate() != null ? info.getDate() : format("yyyy-MM-dd", new Date()));
		m_time.setText(info.getTime() != null ? info.getTime() : "00:00");
		m_timezone.setText(info.getTimezone() != null ? info.getTimezone() : TimeZone.getDefault().getID());

		StandardPanel panel = new StandardPanel();
		panel.addRow(m_bundle.getString("LSFTimeEventDialog.Recurrence.txt"), m_recurrence, null);
		panel.addRow(m_bundle.getString("LSFTimeEventDialog.Date.txt"), m_date, null);
		panel.addRow(m_bundle.getString("LSFTimeEventDialog.Time.txt"), m_time, null);
		if (m_showTimezone)
			panel.addRow(m_bundle.getString("LSFTimeEventDialog.TimeZone.txt"), m_timezone, null);
		else
			panel.addRow(null, new JLabel(m_bundle.getString("LSFTimeEventDialog.ServerTimeZone.txt")), null);
		setMainPanel(panel);
		setHelpProduct("scheduler");
	}

	public TimeEventInfo getTimeEventInfo()
	{
		return (m_info);
	}

	private static String format(String pattern, Date date)
	{
		return (new SimpleDateFormat(pattern).format(date));
	}

	/** True when the text is exactly a date or time of the pattern, e.g. "08:30" for HH:mm. */
	private static boolean matches(String pattern, String text)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setLenient(false);
		try
		{
			return (format(pattern, sdf.parse(text)).equals(text));
		}
		catch (ParseException e)
		{
			return (false);
		}
	}

	/** Checks the entries and, when they are valid, writes them into the time event. */
	protected boolean onOK()
	{
		String recurrence = RECURRENCES[m_recurrence.getSelectedIndex()];
		String date = m_date.getText().trim();
		String time = m_time.getText().trim();
		String timezone = m_timezone.getText().trim();
		String error = null;
		if (!matches("HH:mm", time))
			error = m_bundle.messageString("LSFTimeEventDialog.InvalidTime.fmt", time);
		else if (date.length() == 0 && TimeEventInfo.ONCE.equals(recurrence))
			error = m_bundle.getString("LSFTimeEventDialog.MissingDate.txt");
		else if (date.length() > 0 && !matches("yyyy-MM-dd", date))
			error = m_bundle.messageString("LSFTimeEventDialog.InvalidDate.fmt", date);
		else if (m_showTimezone && !Arrays.asList(TimeZone.getAvailableIDs()).contains(timezone))
			error = m_bundle.messageString("LSFTimeEventDialog.InvalidTimeZone.fmt", timezone);
		if (error != null)
		{
			showError(error);
			return (false);
		}
		m_info.setRecurrence(recurrence);
		m_info.setDate(date.length() > 0 ? date : null);
		m_info.setTime(time);
		// Without a time zone of its own the event runs in the scheduling server's time zone.
		m_info.setTimezone(m_showTimezone ? timezone : null);
		return (true);
	}
}
