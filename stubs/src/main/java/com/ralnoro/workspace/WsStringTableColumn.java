package com.ralnoro.workspace;


public class WsStringTableColumn extends WsAbstractTableColumn
{
	public WsStringTableColumn(int p0, String p1, int p2) {}
	protected WsStringTableColumn() {}
}
