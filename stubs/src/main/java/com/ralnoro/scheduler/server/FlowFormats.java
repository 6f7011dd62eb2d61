// Part of the stand-in for the scheduler client library (see ServerUtilities): the text forms of a flow.
// A flow is written as records, the first one "flow", then one per job, subflow, time event and file event;
// XML, program text and CSV hold the same records and are read back into them. The definition a scheduling
// server is given is the XML form with an "options" record (the server's connection defaults) after the first.
package com.ralnoro.scheduler.server;

import com.ralnoro.scheduler.model.GeneralUtilities;
import com.ralnoro.scheduler.model.SchedulerException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class FlowFormats
{
	static final int XML = 0;
	static final int PROGRAM = 1;
	static final int CSV = 2;
	static final String[] EXTENSIONS = {".xml", ".pgm", ".csv"};

	/** Field names of each record kind; a job or subflow record ends with the names of its predecessors. */
	static final Map<String, String[]> FIELDS = new LinkedHashMap<String, String[]>();
	static
	{
		FIELDS.put("flow", new String[] {"name", "folder", "scheduler", "description"});
		FIELDS.put("job", new String[] {"name", "priority", "command"});
		FIELDS.put("subflow", new String[] {"name", "priority", "command"});
		FIELDS.put("time", new String[] {"recurrence", "date", "time", "timezone", "trigger"});
		FIELDS.put("file", new String[] {"file", "condition", "trigger"});
		FIELDS.put("options", new String[] {"timezone", "stdout", "stderr", "scoping", "flowDefinitionDirectory", "statusCheckTimeout",
			"statusCheckCycle", "maxHistory", "maxHistoryPerFlow"});
	}

	private FlowFormats()
	{
	}

	static String write(List<String[]> records, int format)
	{
		StringBuilder sb = new StringBuilder();
		if (format == XML)
			sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		else if (format == PROGRAM)
			sb.append("/* Flow ").append(records.get(0)[1]).append(": one statement per job, subflow and event. */\n");
		for (String[] r : records)
		{
			String[] names = FIELDS.get(r[0]);
			if (format == XML)
			{
				sb.append(r == records.get(0) ? "<" : "  <").append(r[0]);
				for (int i = 1; i < r.length && i <= names.length; i++)
				{
					if (r[i] != null)
						sb.append(' ').append(names[i - 1]).append("=\"").append(xml(r[i])).append('"');
				}
				if (r == records.get(0))
					sb.append(">\n");
				else if (r.length <= names.length + 1)
					sb.append("/>\n");
				else
				{
					sb.append(">\n");
					for (int i = names.length + 1; i < r.length; i++)
						sb.append("    <after name=\"").append(xml(r[i])).append("\"/>\n");
					sb.append("  </").append(r[0]).append(">\n");
				}
			}
			else
			{
				sb.append(r[0]);
				for (int i = 1; i < r.length; i++)
					sb.append(format == CSV ? "," : " \"").append(quote(r[i], format)).append(format == CSV ? "" : "\"");
				sb.append(format == CSV ? "\n" : ";\n");
			}
		}
		if (format == XML)
			sb.append("</flow>\n");
		else if (format == PROGRAM)
			sb.append("run;\n");
		return (sb.toString());
	}

	/** The records of the text, or null when it is not a flow in that format. */
	static List<String[]> read(String text, int format) throws SchedulerException
	{
		List<String[]> records = new ArrayList<String[]>();
		if (format == XML)
		{
			Element root = GeneralUtilities.parseXML(text).getDocumentElement();
			records.add(record(root));
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
			{
				if (n instanceof Element && FIELDS.containsKey(n.getNodeName()))
					records.add(record((Element)n));
			}
		}
		else
		{
			records = split(text, format == CSV ? ',' : ' ', format == CSV ? '\n' : ';');
			if (records == null)
				return (null);
			if (format == PROGRAM && !records.isEmpty() && records.get(records.size() - 1)[0].equals("run"))
				records.remove(records.size() - 1);
		}
		for (int i = 0; i < records.size(); i++)
		{
			String[] r = records.get(i);
			if (!FIELDS.containsKey(r[0]) || (i == 0) != r[0].equals("flow") || r.length < 2 || r[1].length() == 0)
				return (null);
			for (int f = 1; f < r.length; f++)
				r[f] = (r[f] == null || r[f].length() == 0) ? null : r[f];
		}
		return (records.isEmpty() ? null : records);
	}

	private static String[] record(Element e)
	{
		List<String> r = new ArrayList<String>();
		r.add(e.getNodeName());
		String[] names = FIELDS.get(e.getNodeName());
		for (int i = 0; names != null && i < names.length; i++)
			r.add(e.getAttribute(names[i]));
		for (Node n = e.getFirstChild(); n != null && !e.getNodeName().equals("flow"); n = n.getNextSibling())
		{
			if (n instanceof Element && n.getNodeName().equals("after"))
				r.add(((Element)n).getAttribute("name"));
		}
		return (r.toArray(new String[r.size()]));
	}

	/** Splits quoted fields ("" stands for "); the program form also skips blanks and comments. */
	private static List<String[]> split(String text, char sep, char end)
	{
		List<String[]> records = new ArrayList<String[]>();
		List<String> fields = new ArrayList<String>();
		StringBuilder cur = new StringBuilder();
		boolean quoted = false;
		boolean any = false;
		for (int i = 0; i <= text.length(); i++)
		{
			char c = i < text.length() ? text.charAt(i) : end;
			boolean pair = i + 1 < text.length() && text.charAt(i + 1) == (c == '/' ? '*' : '"');
			if (quoted)
			{
				if (i == text.length())
					return (null);
				quoted = c != '"' || pair;
				if (c != '"' || pair)
					cur.append(c);
				i += (c == '"' && pair) ? 1 : 0;
			}
			else if (c == '"')
				quoted = any = true;
			else if (sep == ' ' && c == '/' && pair)
			{
				int close = text.indexOf("*/", i + 2);
				i = close < 0 ? text.length() - 1 : close + 1;
			}
			else if (c == end || c == sep || (sep == ' ' && Character.isWhitespace(c)))
			{
				if (any || sep != ' ')
					fields.add(cur.toString());
				cur.setLength(0);
				any = false;
				if (c == end)
				{
					if (!fields.isEmpty() && !(fields.size() == 1 && fields.get(0).trim().length() == 0))
						records.add(fields.toArray(new String[fields.size()]));
					fields.clear();
				}
			}
			else if (c != '\r')
			{
				cur.append(c);
				any = true;
			}
		}
		return (records);
	}

	private static String quote(String s, int format)
	{
		if (s == null)
			return ("");
		if (format == CSV && s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0)
			return (s);
		return (format == CSV ? "\"" + s.replace("\"", "\"\"") + "\"" : s.replace("\"", "\"\""));
	}

	private static String xml(String s)
	{
		return (s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace("\n", "&#10;"));
	}

	static String[] concat(String kind, String... fields)
	{
		String[] r = Arrays.copyOf(new String[] {kind}, fields.length + 1);
		System.arraycopy(fields, 0, r, 1, fields.length);
		return (r);
	}
}
