// Stand-in for the scheduler dialog library's ProgressIndicator: runs a task and returns when it has finished. On the
// Swing event thread the task runs on a worker thread, the event thread keeps dispatching, and a "please wait" box
// shows once the delay has passed; elsewhere (or headless, or without a frame) the task simply runs in the calling thread.
package com.ralnoro.scheduler.visuals.swing;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class ProgressIndicator
{
	private Frame m_frame;
	private String m_message;
	private String m_title;
	private int m_delay = 500;
	private String m_errors;

	public ProgressIndicator(Frame frame, String message, String title)
	{
		m_frame = frame;
		m_message = message;
		m_title = title;
	}

	/** Milliseconds the task may run before the "please wait" box shows. */
	public void setDelayBeforeProgressCancelDialog(int millis)
	{
		m_delay = millis;
	}

	/** Runs the task; returns when it has finished. What it throws is kept for hasErrors()/getErrors(). */
	public void execute(final Runnable task)
	{
		m_errors = null;
		if (m_frame == null || GraphicsEnvironment.isHeadless() || !SwingUtilities.isEventDispatchThread())
		{
			runTask(task);
			return;
		}
		// The event thread waits in a secondary loop (it keeps painting and can show dialogs the task asks for)
		// beside a modeless box, so no modal box can hide a dialog the task opens.
		final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
		Thread worker = new Thread(() ->
		{
			try
			{
				runTask(task);
			}
			finally
			{
				// Runs on the event thread, so only once the loop below has been entered.
				SwingUtilities.invokeLater(() -> loop.exit());
			}
		}, "ProgressIndicator");
		worker.start();
		join(worker, Math.max(1, m_delay));
		if (worker.isAlive())
		{
			JDialog box = new JDialog(m_frame, m_title, false);
			JLabel label = new JLabel(m_message);
			label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			JProgressBar bar = new JProgressBar();
			bar.setIndeterminate(true);
			box.getContentPane().add(label, BorderLayout.CENTER);
			box.getContentPane().add(bar, BorderLayout.SOUTH);
			box.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			box.pack();
			box.setLocationRelativeTo(m_frame);
			box.setVisible(true);
			loop.enter();
			box.dispose();
		}
		join(worker, 0);
	}

	public boolean hasErrors()
	{
		return (m_errors != null);
	}

	public String getErrors()
	{
		return (m_errors);
	}

	private void runTask(Runnable task)
	{
		try
		{
			task.run();
		}
		catch (Throwable t)
		{
			m_errors = t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString();
		}
	}

	private static void join(Thread worker, long millis)
	{
		try
		{
			worker.join(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
