// Stand-in for the console's number column: cells are right-aligned and numbers sort by value.
package com.ralnoro.workspace;

public class WsIntegerTableColumn extends WsAbstractTableColumn
{
	public WsIntegerTableColumn(int index, String header, int width)
	{
		super(index, header, width);
	}

	public Class<?> getColumnClass()
	{
		return (Number.class);
	}

	protected Object sortValue(Object cell)
	{
		return ((cell instanceof Number) ? Long.valueOf(((Number)cell).longValue()) : cell);
	}
}
