// Stand-in for the console's hidden column that keeps the object a row was built from.
package com.ralnoro.workspace;

public class WsMetadataTableColumn extends WsAbstractTableColumn
{
	public WsMetadataTableColumn()
	{
		super(-1, "", 0);
	}
}
