// Stand-in for the console's table model: rows are lists of cell values in m_lData, in column
// order; columns past getColumnCount() are hidden and keep data for the program. Headers and
// sorting come from the column definitions in m_aColumns.
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.table.AbstractTableModel;

public abstract class WsAbstractTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;

	protected WsAbstractTableColumn[] m_aColumns;
	protected List<Object> m_lData = new ArrayList<Object>();
	protected int m_nRowInstances;

	public WsAbstractTableModel()
	{
	}

	protected abstract void createColumnDefinitions();

	protected abstract int getHiddenColumnCount();

	/** Reads the rows from the objects behind the model. */
	protected abstract void populateStore() throws MdException, RemoteException;

	/** Copies the objects behind the model into the rows. */
	protected abstract void moveDataToModel() throws MdException, RemoteException;

	/** Copies the rows back into the objects behind the model. */
	protected abstract void moveDataToStore() throws MdException, RemoteException;

	public WsAbstractTableColumn getColumn(int column)
	{
		return ((m_aColumns != null && column >= 0 && column < m_aColumns.length) ? m_aColumns[column] : null);
	}

	public String getColumnName(int column)
	{
		WsAbstractTableColumn col = getColumn(column);
		return ((col != null) ? col.getHeader() : super.getColumnName(column));
	}

	public Class<?> getColumnClass(int column)
	{
		WsAbstractTableColumn col = getColumn(column);
		return ((col != null) ? col.getColumnClass() : Object.class);
	}

	public int getRowCount()
	{
		return (m_lData.size());
	}

	public List<?> getRowValues(int row)
	{
		return ((List<?>)m_lData.get(row));
	}

	public Object getValueAt(int row, int column)
	{
		List<?> values = getRowValues(row);
		return ((column < values.size()) ? values.get(column) : null);
	}

	@SuppressWarnings("unchecked")
	public void setValueAt(Object value, int row, int column)
	{
		List<Object> values = (List<Object>)m_lData.get(row);
		while (values.size() <= column)
			values.add(null);
		values.set(column, value);
		fireTableCellUpdated(row, column);
	}

	/** Reports that the row at this index, with these values, was removed from m_lData. */
	public void fireTableRowDeleted(int row, List<?> values)
	{
		m_nRowInstances--;
		fireTableRowsDeleted(row, row);
	}

	/** Removes every row. */
	public void clear()
	{
		int rows = m_lData.size();
		m_lData.clear();
		m_nRowInstances = 0;
		if (rows > 0)
			fireTableRowsDeleted(0, rows - 1);
	}
}
