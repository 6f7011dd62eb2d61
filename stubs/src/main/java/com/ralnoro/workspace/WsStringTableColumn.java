// Stand-in for the console's text column: cells are shown and sorted as their text.
package com.ralnoro.workspace;

public class WsStringTableColumn extends WsAbstractTableColumn
{
	public WsStringTableColumn(int index, String header, int width)
	{
		super(index, header, width);
	}

	public Class<?> getColumnClass()
	{
		return (String.class);
	}

	protected Object sortValue(Object cell)
	{
		return (cell.toString());
	}
}
