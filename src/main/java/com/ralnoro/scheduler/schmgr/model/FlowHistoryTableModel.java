package com.ralnoro.scheduler.schmgr.model;

import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.FlowHistory;
import com.ralnoro.workspace.WsAbstractTableColumn;
import com.ralnoro.workspace.WsAbstractTableModel;
import com.ralnoro.workspace.WsDateTableColumn;
import com.ralnoro.workspace.WsIntegerTableColumn;
import com.ralnoro.workspace.WsStringTableColumn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Table of flow run histories with nine visible columns built from FlowHistory objects. The values
 * in each row must follow the column index order.
 */
public class FlowHistoryTableModel extends WsAbstractTableModel {

  private static final long serialVersionUID = 1L;

  private static final PluginResourceBundle m_bundle = new PluginResourceBundle(FlowHistoryTableModel.class);

  /** Cached flow histories shown in the table. */
  private List<FlowHistory> m_alHistories;

  /** Column indexes. */
  public final static int ID_COL = 0;

  public final static int NAME_COL = 1;

  public final static int START_COL = 2;

  public final static int ERROR_COL = 3;

  public final static int STATE_COL = 4;

  public final static int STATUS_COL = 5;

  public final static int FINISH_COL = 6;

  public final static int INSTANCENAME_COL = 7;

  public final static int SCHFLOWNAME_COL = 8;

  /** Column width information. */
  protected final static int W_ID_COL = 60;

  protected final static int W_NAME_COL = 120;

  protected final static int W_START_COL = 120;

  protected final static int W_ERROR_COL = 60;

  protected final static int W_STATE_COL = 60;

  protected final static int W_STATUS_COL = 60;

  protected final static int W_FINISH_COL = 120;

  protected final static int W_INSTANCENAME_COL = 120;

  protected final static int W_SCHFLOWNAME_COL = 120;

  protected final static int TOTAL_COLS = 9;

  protected final static int TOTAL_HIDDEN_COLS = 2;

  public FlowHistoryTableModel() {
    super();
    createColumnDefinitions();
  }

  /**
   * Initializes the table columns.
   */
  protected void createColumnDefinitions() {

    m_aColumns = new WsAbstractTableColumn[getColumnCount()
        + getHiddenColumnCount()];

    // ID column
    m_aColumns[ID_COL] = new WsStringTableColumn(ID_COL, m_bundle
        .getString("FlowHistoryTableModel.IdHeader.txt"), W_ID_COL);
    // Orders string IDs by numeric value, so 9 comes before 10.
    m_aColumns[ID_COL].setComparator(new CompareLongString(Locale.getDefault()));

    // Flow name column
    m_aColumns[NAME_COL] = new WsStringTableColumn(NAME_COL, m_bundle
        .getString("FlowHistoryTableModel.NameHeader.txt"), W_NAME_COL);

    // start date column
    m_aColumns[START_COL] = new WsDateTableColumn(START_COL, m_bundle
        .getString("FlowHistoryTableModel.StartlHeader.txt"), W_START_COL);
    // Cells here hold a Date or null, and a null start sorts before any date.
    m_aColumns[START_COL].setComparator(new CompareDateString(Locale
        .getDefault()));

    // Error code column
    m_aColumns[ERROR_COL] = new WsIntegerTableColumn(ERROR_COL, m_bundle
        .getString("FlowHistoryTableModel.ErrorCodeHeader.txt"), W_ERROR_COL);

    // State column
    m_aColumns[STATE_COL] = new WsStringTableColumn(STATE_COL, m_bundle
        .getString("FlowHistoryTableModel.StateHeader.txt"), W_STATE_COL);
 
    // exit code status column
    m_aColumns[STATUS_COL] = new WsIntegerTableColumn(STATUS_COL, m_bundle
        .getString("FlowHistoryTableModel.StatusHeader.txt"), W_STATUS_COL);

    // finish date column
    m_aColumns[FINISH_COL] = new WsDateTableColumn(FINISH_COL, m_bundle
        .getString("FlowHistoryTableModel.FinishHeader.txt"), W_FINISH_COL);
    m_aColumns[FINISH_COL].setComparator(new CompareDateString(Locale
        .getDefault()));

    // Instance name column
    m_aColumns[INSTANCENAME_COL] = new WsStringTableColumn(INSTANCENAME_COL, m_bundle
        .getString("FlowHistoryTableModel.InstanceNameHeader.txt"), W_INSTANCENAME_COL);

    // Scheduler flow name column
    m_aColumns[SCHFLOWNAME_COL] = new WsStringTableColumn(SCHFLOWNAME_COL, m_bundle
        .getString("FlowHistoryTableModel.SchedulerFlowNameHeader.txt"), W_SCHFLOWNAME_COL);

  }

  /**
   * @see javax.swing.table.TableModel#getColumnCount()
   */
  public int getColumnCount() {
    return TOTAL_COLS;
  }

  /**
   * Returns the number of columns that are currently hidden.
   * 
   * @return int
   */
  public int getHiddenColumnCount() {
    return TOTAL_HIDDEN_COLS;
  }

  /**
   * Sets the value at the specified cell.
   * 
   * @param aValue
   *          the new value
   * @param iRow
   *          the row whose value is to be changed
   * @param iColumn
   *          the column whose value is to be changed
   */
  @Override
  public void setValueAt(Object aValue, int iRow, int iColumn) {
    super.setValueAt(aValue, iRow, iColumn);
  }

  /**
   * Adds a new row to the model.
   * <p>
   * This method blindly adds rows to the model without checking to see if the
   * object have already been added.
   * 
   * @param oHistory
   *          the flow history for the new row
   */
  public void addRow(FlowHistory oHistory) {
    ArrayList<Serializable> newRow = new ArrayList<Serializable>();
    newRow.add(Long.valueOf(oHistory.getID()));
    newRow.add(oHistory.getFlowName());
    // getStart is cast to GregorianCalendar, so any other Calendar type throws ClassCastException.
    // A missing start still adds a null so the later values stay in their columns.
    if (oHistory.getStart() != null)
      newRow.add(((GregorianCalendar) oHistory.getStart()).getTime());
    else
      newRow.add(null);
    newRow.add(Integer.valueOf(oHistory.getErrorCode()));
    // The numeric state code is stored as localized text, so this column sorts by that text, not
    // by code.
    newRow.add(getState(oHistory.getState()));
    newRow.add(Integer.valueOf(oHistory.getStatus()));
    // Same handling as the start date: a null keeps the finish column in place.
    if (oHistory.getFinish() != null)
      newRow.add(((GregorianCalendar) oHistory.getFinish()).getTime());
    else
      newRow.add(null);

    newRow.add(oHistory.getInstanceName());

    newRow.add(oHistory.getSchedulerFlowName());

    // Add the row to the list of data
    m_lData.add(newRow);
    // Tell listening components we have added a row.
    fireTableRowsInserted(getRowCount() - 1, getRowCount() - 1);
    // Increase our object count.
    m_nRowInstances++;
  }

  /**
   * Removes a row from the model.
   * <p>
   * This does not attempt to delete the object from the metadata itself, only
   * from the cached instances in the model.
   * <p>
   * This method assumes that panels and other users of this model will verify
   * that the histories represented by the given row are allowed to be deleted
   * before the row is deleted from the model.
   * 
   * @param nRow
   *          the row to be deleted from the model.
   */
  public void deleteRow(int nRow) {
    List<?> lRowData = getRowValues(nRow);
    m_lData.remove(lRowData);
    fireTableRowDeleted(nRow, lRowData);
  }

  /**
   * This method does nothing.
   */
  public void populateStore() {
    return;
  }

  /**
   * Copies data from the currently associated histories objects into their
   * corresponding entries in the table model.
   */
  public void moveDataToModel() {
    // Chuck all the user data currently in the model.
    int oldRowCount = m_lData.size();
    // The old size is read before clearing so the delete event spans every removed row. Nothing is
    // fired when the model was empty.
    m_lData.clear();
    // Tell the table that all the rows have been removed
    if (oldRowCount > 0)
      fireTableRowsDeleted(0, oldRowCount - 1);

    int nRows = 0;
    // setHistories must have been called first, since a null list throws NullPointerException.
    for (Iterator<?> it = m_alHistories.iterator(); it.hasNext();) {
      ArrayList<Serializable> newRow = new ArrayList<Serializable>();

      Object obj = it.next();

      // Non-FlowHistory entries are skipped. Row building here mirrors addRow, so a column change
      // must be made in both places.
      if (obj instanceof FlowHistory) {
        FlowHistory oHistory = (FlowHistory) obj;
        newRow.add(Long.valueOf(oHistory.getID()));
        newRow.add(oHistory.getFlowName());
        if (oHistory.getStart() != null)
          newRow.add(((GregorianCalendar)oHistory.getStart()).getTime());
        else
          newRow.add(null);
        newRow.add(Integer.valueOf(oHistory.getErrorCode()));
        newRow.add(getState(oHistory.getState()));
        newRow.add(Integer.valueOf(oHistory.getStatus()));
        if (oHistory.getFinish() != null)
          newRow.add(((GregorianCalendar)oHistory.getFinish()).getTime());
        else
          newRow.add(null);

        newRow.add(oHistory.getInstanceName());

        newRow.add(oHistory.getSchedulerFlowName());

        m_lData.add(newRow);
        nRows++;
      }
    }

    if (nRows > 0)
      // Tell the table that we have rows which should be visible.
      fireTableRowsInserted(0, nRows - 1);
    // Record the number of rows in the model.
    m_nRowInstances = nRows;
  }

  /**
   * This method does nothing.
   */
  public void moveDataToStore() {
    return;
  }

  /**
   * Returns the histories list. The histories represented by the returned list
   * is not necessarily synchronized with the table data model.
   * 
   * @return the histories.
   */
  public List<?> getHistories() {
    // Returns the list as it was set, not a copy.
    return m_alHistories;
  }

  /**
   * Sets the histories to be managed by this model.
   * 
   * @param alHistories
   *          the histories to set.
   */
  public void setHistories(List<FlowHistory> alHistories) {
    // The list is kept by reference, and the table changes only on the next moveDataToModel.
    m_alHistories = alHistories;
  }
  
  /**
   * Maps state codes 0 to 5 to localized text. Any other code, including negatives, gives the
   * Unknown text.
   */
  private String getState(int state) {
    String stateStr = "";
    switch (state) {
      case 0: // done
        stateStr = m_bundle.getString("FlowHistoryTableModel.State.Done.txt");
        break;
      case 1: // exit
        stateStr = m_bundle.getString("FlowHistoryTableModel.State.Exit.txt");
        break;
      case 2: // killed
        stateStr = m_bundle.getString("FlowHistoryTableModel.State.Killed.txt");
        break;
      case 3: // running
        stateStr = m_bundle.getString("FlowHistoryTableModel.State.Running.txt");
        break;
      case 4: // suspended
        stateStr = m_bundle.getString("FlowHistoryTableModel.State.Suspended.txt");
        break;
      case 5: // waiting
        stateStr = m_bundle.getString("FlowHistoryTableModel.State.Waiting.txt");
        break;
      default: // unknown
        stateStr = m_bundle.getString("FlowHistoryTableModel.State.Unknown.txt");
        break;
    }
    return stateStr;
  }


}
