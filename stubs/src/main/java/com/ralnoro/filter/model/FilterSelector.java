// Stand-in for the console's filter rule: a named rule on object names. The pattern is a
// wildcard pattern ('*' any characters, '?' one character, case ignored); a rule without a pattern
// keeps every name. The owner is the user the rule belongs to (may be null).
package com.ralnoro.filter.model;

import java.util.regex.Pattern;

public class FilterSelector
{
	private String m_name;
	private String m_owner;
	private String m_pattern;
	private Pattern m_regex;

	/** The default rule: keeps everything. */
	public FilterSelector()
	{
		this("", null, null);
	}

	public FilterSelector(String name, String owner, String pattern)
	{
		m_name = name;
		m_owner = owner;
		setPattern(pattern);
	}

	public String getName()
	{
		return (m_name);
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public String getOwner()
	{
		return (m_owner);
	}

	public String getPattern()
	{
		return (m_pattern);
	}

	public void setPattern(String pattern)
	{
		m_pattern = pattern;
		m_regex = null;
		if (pattern != null && pattern.length() > 0)
		{
			StringBuilder re = new StringBuilder();
			for (String part : pattern.split("(?=[*?])|(?<=[*?])"))
			{
				if (part.equals("*"))
					re.append(".*");
				else if (part.equals("?"))
					re.append('.');
				else
					re.append(Pattern.quote(part));
			}
			m_regex = Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);
		}
	}

	/** True when the rule keeps the name. */
	public boolean accepts(String name)
	{
		return (m_regex == null || (name != null && m_regex.matcher(name).matches()));
	}

	public String toString()
	{
		return (m_name);
	}
}
