// Stand-in for the console's plug-in message bundle: the messages of a class are read from the
// file messages.properties (and its locale variants, e.g. messages_de.properties) in the package
// of that class. A missing key gives the key itself.
package com.ralnoro.plugins;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PluginResourceBundle
{
	private final ResourceBundle m_bundle;

	public PluginResourceBundle(Class<?> owner)
	{
		ResourceBundle bundle = null;
		try
		{
			bundle = ResourceBundle.getBundle(owner.getPackage().getName() + ".messages", Locale.getDefault(), owner.getClassLoader());
		}
		catch (MissingResourceException ex)
		{
			// no messages for this package: every key gives itself
		}
		m_bundle = bundle;
	}

	public String getString(String key)
	{
		if (m_bundle == null || !m_bundle.containsKey(key))
			return (key);
		return (m_bundle.getString(key));
	}

	/** The message of the key with {0}, {1}, ... replaced by the arguments (MessageFormat). */
	public String messageString(String key, Object... args)
	{
		String pattern = getString(key);
		if (args == null || args.length == 0)
			return (pattern);
		return (new MessageFormat(pattern, Locale.getDefault()).format(args));
	}
}
