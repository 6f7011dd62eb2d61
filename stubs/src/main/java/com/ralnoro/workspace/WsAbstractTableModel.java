package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;
import javax.swing.table.AbstractTableModel;

public abstract class WsAbstractTableModel extends AbstractTableModel
{
	public WsAbstractTableModel() {}
	protected WsAbstractTableColumn[] m_aColumns;
	protected List<Object> m_lData;
	protected int m_nRowInstances;
	public void clear() { }
	protected abstract void createColumnDefinitions();
	public void fireTableRowDeleted(int p0, List<?> p1) { }
	protected abstract int getHiddenColumnCount();
	public int getRowCount() { return 0; }
	public List<?> getRowValues(int p0) { return null; }
	protected abstract void moveDataToModel() throws MdException, RemoteException;
	protected abstract void moveDataToStore() throws MdException, RemoteException;
	protected abstract void populateStore() throws MdException, RemoteException;
	public void setValueAt(Object p0, int p1, int p2) { }
	public Object getValueAt(int p0, int p1) { return null; }
}
