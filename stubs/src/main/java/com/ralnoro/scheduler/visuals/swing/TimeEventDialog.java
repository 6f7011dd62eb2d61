// Stand-in for the scheduler dialog library's TimeEventDialog: edits a TimeEventInfo (recurrence, date, time and,
// when asked, the time zone) and writes the entries into it on OK.
package com.ralnoro.scheduler.visuals.swing;

import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.TimeEventInfo;

import java.awt.Frame;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class TimeEventDialog extends StandardDialog implements TimeEventInterface
{
	private static final String[] RECURRENCES = {TimeEventInfo.ONCE, TimeEventInfo.DAILY, TimeEventInfo.WEEKLY, TimeEventInfo.MONTHLY};

	private TimeEventInfo m_info;
	private JComboBox<String> m_cbRecurrence = new JComboBox<String>(RECURRENCES);
	private JTextField m_txtDate = new JTextField(10);
	private JTextField m_txtTime = new JTextField(5);
	private JComboBox<String> m_cbTimezone;

	public TimeEventDialog(Frame frame, String title, TimeEventInfo info, boolean showTimezone) throws SchedulerException
	{
		super(frame, title == null || title.length() == 0 ? "Time Event" : title, true);
		m_info = info;
		m_cbRecurrence.setSelectedItem(info.getRecurrence() != null ? info.getRecurrence() : TimeEventInfo.ONCE);
		m_txtDate.setText(info.getDate() != null ? info.getDate() : new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		m_txtTime.setText(info.getTime() != null ? info.getTime() : "00:00");
		StandardPanel panel = new StandardPanel();
		panel.addRow("Recurrence:", m_cbRecurrence, null);
		panel.addRow("Date (yyyy-MM-dd):", m_txtDate, null);
		panel.addRow("Time (HH:mm):", m_txtTime, null);
		if (showTimezone)
		{
			m_cbTimezone = new JComboBox<String>(TimeZone.getAvailableIDs());
			m_cbTimezone.setSelectedItem(info.getTimezone() != null ? info.getTimezone() : TimeZone.getDefault().getID());
			panel.addRow("Time zone:", m_cbTimezone, null);
		}
		setMainPanel(panel);
	}

	/** limitedSkips: the scheduler allows only limited skips; a TimeEventInfo holds no skip rules, so it changes nothing here. */
	public TimeEventDialog(Frame frame, String title, TimeEventInfo info, boolean showTimezone, boolean limitedSkips) throws SchedulerException
	{
		this(frame, title, info, showTimezone);
	}

	public TimeEventInfo getTimeEventInfo()
	{
		return (m_info);
	}

	protected boolean onOK()
	{
		String recurrence = (String)m_cbRecurrence.getSelectedItem();
		String date = m_txtDate.getText().trim();
		String time = m_txtTime.getText().trim();
		if (date.length() == 0 ? TimeEventInfo.ONCE.equals(recurrence) : !matches("yyyy-MM-dd", date))
		{
			showError("Enter the date as yyyy-MM-dd.");
			return (false);
		}
		if (!matches("HH:mm", time))
		{
			showError("Enter the time as HH:mm.");
			return (false);
		}
		m_info.setRecurrence(recurrence);
		m_info.setDate(date.length() > 0 ? date : null);
		m_info.setTime(time);
		if (m_cbTimezone != null)
			m_info.setTimezone((String)m_cbTimezone.getSelectedItem());
		return (super.onOK());
	}

	/** True when the text is exactly a date or time of the pattern. */
	static boolean matches(String pattern, String text)
	{
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try
		{
			return (format.format(format.parse(text)).equals(text));
		}
		catch (ParseException e)
		{
			return (false);
		}
	}
}
