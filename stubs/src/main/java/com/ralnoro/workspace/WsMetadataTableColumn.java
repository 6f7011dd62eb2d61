package com.ralnoro.workspace;


public class WsMetadataTableColumn extends WsAbstractTableColumn
{
	public WsMetadataTableColumn() {}
}
