// Stand-in for the console's table: shows a WsAbstractTableModel with its headers and widths,
// and sorts by each column's comparator when a header is clicked. getSelectedRow() gives the
// model row, so callers may index their own lists with it while the view is sorted.
package com.ralnoro.workspace;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Comparator;
import java.util.Date;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableRowSorter;

public class WsTable extends JTable
{
	private static final long serialVersionUID = 1L;

	private boolean m_bEditable = true;

	public WsTable(WsAbstractTableModel model)
	{
		super(model);
		TableRowSorter<WsAbstractTableModel> sorter = new TableRowSorter<WsAbstractTableModel>(model);
		for (int c = 0; c < model.getColumnCount(); c++)
		{
			final WsAbstractTableColumn col = model.getColumn(c);
			if (col == null)
				continue;
			sorter.setComparator(c, new Comparator<Object>()
			{
				public int compare(Object a, Object b)
				{
					return (col.compare(a, b));
				}
			});
			if (col.getWidth() > 0)
				getColumnModel().getColumn(c).setPreferredWidth(col.getWidth());
		}
		setRowSorter(sorter);
		setDefaultRenderer(Date.class, new DefaultTableCellRenderer()
		{
			private static final long serialVersionUID = 1L;

			public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column)
			{
				if (value instanceof Date)
					value = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format((Date)value);
				return (super.getTableCellRendererComponent(table, value, selected, focus, row, column));
			}
		});
	}

	/** The table whose selection model holds the selected rows. */
	public JTable getRowModel()
	{
		return (this);
	}

	/**
	 * The selected row as a model index (-1 when none), whatever the sort order. JTable itself
	 * only compares the result with -1 or with the selection it restores after sorting.
	 */
	public int getSelectedRow()
	{
		int row = super.getSelectedRow();
		return ((row < 0 || row >= getRowSorter().getViewRowCount()) ? -1 : convertRowIndexToModel(row));
	}

	public void setEditable(boolean editable)
	{
		m_bEditable = editable;
	}

	public boolean isCellEditable(int row, int column)
	{
		return (m_bEditable && super.isCellEditable(row, column));
	}

	// The stand-in has no row-number header and no hidden or held (frozen) columns, so the
	// console's switches for them change nothing.

	public void setRowHeaderVisible(boolean visible)
	{
	}

	public void setColumnHidingEnabled(boolean enabled)
	{
	}

	public void setColumnHoldingEnabled(boolean enabled)
	{
	}
}
