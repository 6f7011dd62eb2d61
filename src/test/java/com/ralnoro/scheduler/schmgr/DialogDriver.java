package com.ralnoro.scheduler.schmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Answers the modal dialogs a test opens, the way a user would: waits for a showing dialog,
 * then fills it in and presses its buttons on the event thread.
 */
public class DialogDriver
{
	/**
	 * Runs the action while each step answers, in turn, the newest modal dialog once it shows (later,
	 * on the event thread, so a step may open another dialog). A dialog that no step expects is closed
	 * and fails the test, as does a step that never gets its dialog.
	 */
	@SafeVarargs
	public static void drive(Runnable action, Consumer<Dialog>... steps) throws InterruptedException
	{
		AtomicInteger done = new AtomicInteger();
		List<String> extra = new Vector<String>();
		AtomicBoolean over = new AtomicBoolean();
		Thread t = new Thread(() -> {
			for (Dialog last = null; !over.get(); )
			{
				Dialog d = null;
				for (Window w : Window.getWindows())
					if (w instanceof Dialog && w.isShowing() && ((Dialog)w).isModal())
						d = (Dialog)w;
				try
				{
					// A JOptionPane takes its answer only after it has been shown.
					Thread.sleep(d != null && d != last ? 200 : 50);
				}
				catch (InterruptedException e)
				{
					return;
				}
				if (d != null && d != last && d.isShowing())
				{
					Dialog now = d;
					Consumer<Dialog> step = done.get() < steps.length ? steps[done.getAndIncrement()] : x -> { extra.add(x.getTitle()); x.dispose(); };
					SwingUtilities.invokeLater(() -> step.accept(now));
					last = d;
				}
			}
		});
		t.setDaemon(true);
		t.start();
		try
		{
			action.run();
		}
		finally
		{
			over.set(true);
			t.join(5000);
		}
		assertEquals("dialogs answered, unexpected: " + extra, steps.length, done.get());
		assertTrue("unexpected dialogs " + extra, extra.isEmpty());
	}

	/** Presses the first button whose text starts with the label. */
	public static void press(Container c, String label)
	{
		AbstractButton b = find(c, AbstractButton.class, label);
		if (b == null)
			throw new IllegalStateException("no button " + label);
		b.doClick();
	}

	/** Types the text into the n-th text field of the container. */
	public static void type(Container c, int n, String text)
	{
		all(c, JTextComponent.class).get(n).setText(text);
	}

	/** Selects the combo item whose text is the given one, in the n-th combo box. */
	public static void choose(Container c, int n, String item)
	{
		JComboBox<?> box = all(c, JComboBox.class).get(n);
		for (int i = 0; i < box.getItemCount(); i++)
			if (String.valueOf(box.getItemAt(i)).equals(item))
				box.setSelectedIndex(i);
	}

	public static <T> T find(Container c, Class<T> type, String label)
	{
		for (T t : all(c, type))
			if (label == null || (t instanceof AbstractButton && ((AbstractButton)t).getText() != null && ((AbstractButton)t).getText().startsWith(label)))
				return (t);
		return (null);
	}

	public static <T> List<T> all(Container c, Class<T> type)
	{
		List<T> list = new ArrayList<T>();
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				list.add(type.cast(child));
			if (child instanceof Container)
				list.addAll(all((Container)child, type));
		}
		return (list);
	}
}
