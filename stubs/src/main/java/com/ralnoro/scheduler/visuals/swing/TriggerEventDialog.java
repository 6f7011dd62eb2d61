// Stand-in for the scheduler dialog library's TriggerEventDialog: the user chooses what triggers a flow, some of its
// time and file events or "Run once now", and may add a time event through the time-event dialog handed in. OK
// writes the choice into the flow's triggers (event names; none means run once now) and adds the new time events.
package com.ralnoro.scheduler.visuals.swing;

import com.ralnoro.scheduler.model.FileEventInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.TimeEventInfo;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TriggerEventDialog extends StandardDialog
{
	private FlowInfo m_flow;
	private TimeEventInterface m_timeDialog;
	private JCheckBox m_chkRunNow = new JCheckBox("Run once now");
	private JButton m_btnNewTime = new JButton("New time event…");
	private JPanel m_pnlEvents = new JPanel(new GridLayout(0, 1));
	/** Check box of each event, in the order shown. */
	private Map<JCheckBox, Object> m_events = new LinkedHashMap<JCheckBox, Object>();

	/** The callback is not needed: new time events come from the dialog set by setTimeEventDialog. */
	public TriggerEventDialog(Frame frame, FlowInfo flow, String title, PromptCallbackInterface callback) throws SchedulerException
	{
		super(frame, title, true);
		m_flow = flow;
		m_pnlEvents.add(m_chkRunNow);
		for (TimeEventInfo event : flow.getTimeEvents())
			addEvent(event);
		for (FileEventInfo event : flow.getFileEvents())
			addEvent(event);
		m_chkRunNow.setSelected(flow.getTriggers().isEmpty());
		m_chkRunNow.addActionListener(e -> runNowChanged());
		m_btnNewTime.setEnabled(false);
		m_btnNewTime.addActionListener(e -> newTimeEvent());
		StandardPanel panel = new StandardPanel();
		panel.setLayout(new BorderLayout(0, 4));
		panel.add(new JLabel("Run the flow " + flow.getName() + " on:"), BorderLayout.NORTH);
		panel.add(new JScrollPane(m_pnlEvents), BorderLayout.CENTER);
		panel.add(m_btnNewTime, BorderLayout.SOUTH);
		setMainPanel(panel);
	}

	/** The dialog "New time event…" opens; none leaves the button disabled. */
	public void setTimeEventDialog(TimeEventInterface dialog)
	{
		m_timeDialog = dialog;
		m_btnNewTime.setEnabled(dialog != null);
	}

	protected boolean onOK()
	{
		List<String> triggers = new ArrayList<String>();
		for (Map.Entry<JCheckBox, Object> entry : m_events.entrySet())
			if (entry.getKey().isSelected() && !m_chkRunNow.isSelected())
				triggers.add(entry.getValue().toString());
		if (triggers.isEmpty() && !m_chkRunNow.isSelected())
		{
			showError("Choose the events that trigger the flow, or run it once now.");
			return (false);
		}
		if (!super.onOK())
			return (false);
		for (Object event : m_events.values())
			if (event instanceof TimeEventInfo && !m_flow.getTimeEvents().contains(event))
				m_flow.getTimeEvents().add((TimeEventInfo)event);
		m_flow.getTriggers().clear();
		m_flow.getTriggers().addAll(triggers);
		return (true);
	}

	private void addEvent(Object event)
	{
		JCheckBox box = new JCheckBox(event.toString(), m_flow.getTriggers().contains(event.toString()));
		box.addActionListener(e -> m_chkRunNow.setSelected(m_chkRunNow.isSelected() && !box.isSelected()));
		m_events.put(box, event);
		m_pnlEvents.add(box);
	}

	private void runNowChanged()
	{
		if (m_chkRunNow.isSelected())
			for (JCheckBox box : m_events.keySet())
				box.setSelected(false);
	}

	/** Opens the time-event dialog; after OK its event is listed and chosen (the same event again when reopened). */
	private void newTimeEvent()
	{
		m_timeDialog.makeVisible();
		TimeEventInfo event = m_timeDialog.getTimeEventInfo();
		if (m_timeDialog.getReturnValue() != 1 || event == null)
			return;
		if (!m_events.containsValue(event))
			addEvent(event);
		for (Map.Entry<JCheckBox, Object> entry : m_events.entrySet())
			if (entry.getValue() == event)
			{
				entry.getKey().setText(event.toString());
				entry.getKey().setSelected(true);
			}
		m_chkRunNow.setSelected(false);
		pack();
	}
}
