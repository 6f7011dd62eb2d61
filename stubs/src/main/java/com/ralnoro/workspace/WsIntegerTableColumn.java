package com.ralnoro.workspace;


public class WsIntegerTableColumn extends WsAbstractTableColumn
{
	public WsIntegerTableColumn(int p0, String p1, int p2) {}
	protected WsIntegerTableColumn() {}
}
