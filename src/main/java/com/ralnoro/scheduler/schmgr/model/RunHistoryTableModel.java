package com.ralnoro.scheduler.schmgr.model;

import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.RunHistory;
import com.ralnoro.workspace.WsAbstractTableColumn;
import com.ralnoro.workspace.WsAbstractTableModel;
import com.ralnoro.workspace.WsDateTableColumn;
import com.ralnoro.workspace.WsStringTableColumn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Title: RunHistoryTableModel</p>
 * <p>Description:
 * Table model for the Run History list table.
 * <pre>
 * Table model for Run History list.  The run histories are copied into the
 * model buffer (m_lData) by addRow() and moveDataToModel(), so the table can
 * read its cells without going back to the set of objects the data represents.
 * </pre>
 * </p>
 */
public class RunHistoryTableModel extends WsAbstractTableModel
{
	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = 1L;
  // Class private members.
	
  private static final PluginResourceBundle m_bundle = new PluginResourceBundle(RunHistoryTableModel.class);

  /* Object actual data.*/
  private List<RunHistory> m_alHistories;
  
  /*
   * Column widths and indexes
   */
  public static final int FLOWNAME_COL = 0;
  public static final int NAME_COL = 1;
  public static final int START_COL = 2;
  public static final int RUNNER_COL = 3;
  public static final int ID_COL = 4;
  public static final int RETRY_COL = 5;
  public static final int STATUS_COL = 6;
  public static final int FINISH_COL = 7;
  public static final int USERNAME_COL = 8;
  
  protected static final int W_FLOWNAME_COL = 120;
  protected static final int W_NAME_COL = 120;
  protected static final int W_START_COL = 120;
  protected static final int W_RUNNER_COL = 120;
  protected static final int W_ID_COL = 60;
  protected static final int W_RETRY_COL = 60;
  protected static final int W_STATUS_COL = 60;
  protected static final int W_FINISH_COL = 120;
  protected static final int W_USERNAME_COL = 120;
  
  /**
   * Only indexes 0 to 3 (FLOWNAME_COL to RUNNER_COL) get column definitions, because
   * createColumnDefinitions sizes its array by this count; indexes 4 to 8 lie outside that array.
   */
  protected static final int TOTAL_COLS = 4;
  protected static final int TOTAL_HIDDEN_COLS = 5;
  
 /**
  * Constructor
  *
  */
  public RunHistoryTableModel()
  {
  	super();
  	
    // create our column data
    createColumnDefinitions();
  }
  
  /**
   * createColumnDefinitions
   *
   */
  protected void createColumnDefinitions()
  {
    // initialize the default columns
    m_aColumns = new WsAbstractTableColumn[getColumnCount()];
    // Each column is stored at its own index constant, so the header order matches the order in
    // which addRow and moveDataToModel put values into a row.
    m_aColumns[FLOWNAME_COL] = new WsStringTableColumn(FLOWNAME_COL, m_bundle.getString("RunHistoryTableModel.FlowNameHeader.txt"), W_FLOWNAME_COL);
    m_aColumns[NAME_COL] =    new WsStringTableColumn(NAME_COL, m_bundle.getString("RunHistoryTableModel.NameHeader.txt"), W_NAME_COL);
    m_aColumns[START_COL] =   new WsDateTableColumn(START_COL, m_bundle.getString("RunHistoryTableModel.StartlHeader.txt"), W_START_COL);
    m_aColumns[RUNNER_COL] =  new WsStringTableColumn(RUNNER_COL, m_bundle.getString("RunHistoryTableModel.RunnerHeader.txt"), W_RUNNER_COL);
  }
  
	/**
	 * getColumnCount
	 * 
	 * @return the number of visible columns
	 */
  public int getColumnCount()
  {
  	return TOTAL_COLS;
  }
  
	/**
	 * getHiddenColumnCount
	 * 
	 * @return the number of hidden columns
	 */
  public int getHiddenColumnCount()
  {
  	return TOTAL_HIDDEN_COLS;
  }

/** 
 * Sets the value of a cell.
 *
 * @param oValue the new value to set
 * @param nRow the row number
 * @param nCol the column number
 */
  @Override
  public void setValueAt(Object oValue, int nRow, int nCol)
  {
    super.setValueAt(oValue, nRow, nCol);//the second parm is row and the third is column 
  }
  
	/**
	 * addRow
	 * 
	 * @param info
	 */
  public void addRow(RunHistory info)
  {
		// Cells are added in column order (flow name, name, start, runner); adding, dropping or
		// reordering a cell shifts every later column.
		ArrayList<Serializable> newRow = new ArrayList<Serializable>();

		newRow.add(info.getParentNameDataBinding());
		newRow.add(info.getItemNameDataBinding());     
		// The date column gets a Date taken from the GregorianCalendar. A missing start time still
		// adds a null cell, so the runner value stays in column 3.
		if (info.getStartTimeDataBinding() != null)
			newRow.add(((GregorianCalendar)info.getStartTimeDataBinding()).getTime());
		else
			newRow.add(null);
		newRow.add(info.getRendererDataBinding());
		
		m_lData.add(newRow);
  	// The range is computed after the append, so it names only the last row. For example, with 3
  	// rows it is 2 to 2.
  	fireTableRowsInserted(getRowCount()-1, getRowCount()-1);
  	m_nRowInstances++;
  	
  }
  
	/**
	 * deleteRow
	 * 
	 * @param nRow
	 */
  public void deleteRow( int nRow)
  {
		// Removal is by value, not by index: this removes the first row whose cells equal the
		// cells at nRow.
		List<?> lRowData = getRowValues(nRow);
    	m_lData.remove( lRowData);
        fireTableRowDeleted(nRow, lRowData);
  }


/**
 * Called before data is moved from the model buffer to the data store (array)
 */
public void populateStore()
{
}
  
/**
 * Rebuilds the model buffer from the run histories, replacing any rows
 * it held before.
 */
public void moveDataToModel()
{
  // The size is read before clearing so the delete event covers every old row. For example, 3 old
  // rows give rows 0 to 2.
  int oldRowCount = m_lData.size();
  
  // Clear out the array list.
  m_lData.clear();
  
  // With no old rows, no event is sent, which avoids the range 0 to -1.
  if (oldRowCount > 0)
  	  fireTableRowsDeleted(0, oldRowCount - 1);

  int nRows = 0;
  // setHistories must have supplied a list first; a null list fails here.
  Iterator<?> it = m_alHistories.iterator();
  while (it.hasNext())
  {
  	ArrayList<Serializable> newRow = new ArrayList<Serializable>();
  	
  	Object obj = it.next();
  	// Elements that are not RunHistory are skipped, so nRows counts only the rows actually added.
  	if (obj instanceof RunHistory)
  	{
  		RunHistory info = (RunHistory)obj;
		
			newRow.add(info.getParentNameDataBinding());
			newRow.add(info.getItemNameDataBinding());     
			if (info.getStartTimeDataBinding() != null)
				newRow.add(((GregorianCalendar)info.getStartTimeDataBinding()).getTime());
			else
				newRow.add(null);
			newRow.add(info.getRendererDataBinding());
			
			m_lData.add(newRow);
			++nRows;
  	}

	}//end while

  // One insert event covers all new rows. For example, 5 histories give rows 0 to 4; an empty list
  // sends no event.
  if (nRows > 0)
  	  fireTableRowsInserted(0, nRows - 1);

  // The count is set outright here, while addRow increments it.
  m_nRowInstances = nRows;
}//end moveDataToModel

public void moveDataToStore()
{
}//end moveDataToStore()


	
	/**
	 * Gets the list of run histories shown by this model.
	 * @return List
	 */
	public List<?> getHistories()
	{
		// Returns the list given to setHistories, not the rows in the model buffer.
		return m_alHistories;
	}

	/**
	 * Sets the list of run histories shown by this model.
	 * @param list List
	 */
	public void setHistories(List<RunHistory> list)
	{
		// Only the reference is kept; the table changes only when moveDataToModel rebuilds the
		// rows.
		m_alHistories = list;
	}
	
  
}
