package com.ralnoro.workspace;


public class WsDateTableColumn extends WsAbstractTableColumn
{
	public WsDateTableColumn(int p0, String p1, int p2) {}
	protected WsDateTableColumn() {}
}
