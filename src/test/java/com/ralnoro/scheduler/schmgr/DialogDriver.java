package com.ralnoro.scheduler.schmgr;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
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
	/** Answers the next dialogs that show, one step each, in order, on a background thread. */
	public static Thread answer(final List<Consumer<Dialog>> steps)
	{
		Thread t = new Thread(() -> {
			for (Consumer<Dialog> step : steps)
			{
				Dialog dialog = waitForDialog();
				if (dialog == null)
					return;
				try
				{
					SwingUtilities.invokeAndWait(() -> step.accept(dialog));
					long end = System.currentTimeMillis() + 5000;
					while (dialog.isShowing() && System.currentTimeMillis() < end)
						Thread.sleep(20);
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return (t);
	}

	public static Thread answer(Consumer<Dialog> step)
	{
		List<Consumer<Dialog>> steps = new ArrayList<Consumer<Dialog>>();
		steps.add(step);
		return (answer(steps));
	}

	private static Dialog waitForDialog()
	{
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end)
		{
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && ((Dialog)w).isModal())
					return ((Dialog)w);
			try { Thread.sleep(50); } catch (InterruptedException e) { return (null); }
		}
		return (null);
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
