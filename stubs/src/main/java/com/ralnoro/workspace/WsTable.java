package com.ralnoro.workspace;

import javax.swing.JTable;

public class WsTable extends JTable
{
	public WsTable(WsAbstractTableModel p0) {}
	public JTable getRowModel() { return null; }
	public void setColumnHidingEnabled(boolean p0) { }
	public void setColumnHoldingEnabled(boolean p0) { }
	public void setEditable(boolean p0) { }
	public void setRowHeaderVisible(boolean p0) { }
	protected WsTable() {}
}
