// Stand-in for the console's table column definition: index, header, preferred width and the
// comparator WsTable sorts the column by. Without a set comparator, values of one Comparable class
// compare naturally and anything else by its text.
package com.ralnoro.workspace;

import java.text.Collator;
import java.util.Comparator;

public abstract class WsAbstractTableColumn
{
	private final int m_nIndex;
	private final String m_sHeader;
	private final int m_nWidth;
	private Comparator<Object> m_comparator;

	protected WsAbstractTableColumn(int index, String header, int width)
	{
		m_nIndex = index;
		m_sHeader = header;
		m_nWidth = width;
	}

	public int getIndex()
	{
		return (m_nIndex);
	}

	public String getHeader()
	{
		return (m_sHeader);
	}

	public int getWidth()
	{
		return (m_nWidth);
	}

	/** The class JTable renders the column's cells as. */
	public Class<?> getColumnClass()
	{
		return (Object.class);
	}

	public void setComparator(Comparator<Object> comparator)
	{
		m_comparator = comparator;
	}

	/** The value a cell is sorted by; the comparator sees these values. */
	protected Object sortValue(Object cell)
	{
		return (cell);
	}

	/** Compares two cells of this column (never null: the sorter orders nulls first). */
	@SuppressWarnings("unchecked")
	public int compare(Object a, Object b)
	{
		a = sortValue(a);
		b = sortValue(b);
		if (m_comparator != null)
			return (m_comparator.compare(a, b));
		if (a instanceof Comparable && a.getClass() == b.getClass())
			return (((Comparable<Object>)a).compareTo(b));
		return (Collator.getInstance().compare(a.toString(), b.toString()));
	}
}
