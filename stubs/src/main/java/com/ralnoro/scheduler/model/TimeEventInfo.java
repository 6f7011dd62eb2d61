// Stand-in for the scheduler client library's TimeEventInfo: when a flow is to run.
package com.ralnoro.scheduler.model;

public class TimeEventInfo
{
	public static final String ONCE = "once";
	public static final String DAILY = "daily";
	public static final String WEEKLY = "weekly";
	public static final String MONTHLY = "monthly";

	private SchedulerServerInfo m_scheduler;
	private String m_recurrence = ONCE;
	/** Start date as yyyy-MM-dd. */
	private String m_date;
	/** Start time as HH:mm. */
	private String m_time = "00:00";
	private String m_timezone;

	public TimeEventInfo() throws SchedulerException
	{
	}

	public SchedulerServerInfo getScheduler() { return (m_scheduler); }
	public void setScheduler(SchedulerServerInfo scheduler) throws SchedulerException { m_scheduler = scheduler; }
	public String getRecurrence() { return (m_recurrence); }
	public void setRecurrence(String recurrence) { m_recurrence = recurrence; }
	public String getDate() { return (m_date); }
	public void setDate(String date) { m_date = date; }
	public String getTime() { return (m_time); }
	public void setTime(String time) { m_time = time; }
	public String getTimezone() { return (m_timezone); }
	public void setTimezone(String timezone) { m_timezone = timezone; }

	/** The event's name, as shown in the diagram and the trigger list. */
	public String toString()
	{
		return (m_recurrence + (m_date != null ? " " + m_date : "") + " " + m_time + (m_timezone != null ? " " + m_timezone : ""));
	}
}
