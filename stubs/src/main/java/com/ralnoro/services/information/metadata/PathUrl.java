// Stand-in for the information services' path URL: "scheme://server/path(Type)", a plain
// "/path(Type)" or a plain "/path"; the display path is the path alone.
package com.ralnoro.services.information.metadata;

public class PathUrl
{
	private final String m_url;

	public PathUrl(String url)
	{
		m_url = url;
	}

	public String getDisplayPath()
	{
		String p = m_url;
		int scheme = p.indexOf("://");
		if (scheme >= 0)
		{
			int slash = p.indexOf('/', scheme + 3);
			p = (slash >= 0) ? p.substring(slash) : "/";
		}
		if (p.endsWith(")") && p.lastIndexOf('(') > 0)
			p = p.substring(0, p.lastIndexOf('('));
		return (p);
	}

	public String toString()
	{
		return (m_url);
	}
}
