package com.ralnoro.workspace;

import java.util.Comparator;

public abstract class WsAbstractTableColumn
{
	public void setComparator(Comparator<Object> p0) { }
}
