// Stand-in for the console's date column: Date cells are shown as short date and time and sort
// in time order.
package com.ralnoro.workspace;

import java.util.Date;

public class WsDateTableColumn extends WsAbstractTableColumn
{
	public WsDateTableColumn(int index, String header, int width)
	{
		super(index, header, width);
	}

	public Class<?> getColumnClass()
	{
		return (Date.class);
	}
}
