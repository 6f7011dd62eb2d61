package com.ralnoro.scheduler.schmgr.model;

import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.schmgr.ScheduleManager;
import com.ralnoro.workspace.WsAbstractTableColumn;
import com.ralnoro.workspace.WsAbstractTableModel;
import com.ralnoro.workspace.WsMetadataTableColumn;
import com.ralnoro.workspace.WsStringTableColumn;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Table of directories. Name and path are shown, and a hidden third column holds the DirectoryInfo
 * itself.
 */
public class DirectoriesTableModel extends WsAbstractTableModel {

  private static final long serialVersionUID = 1L;

  private static final PluginResourceBundle m_bundle = new PluginResourceBundle(
      DirectoriesTableModel.class);

  private ScheduleManager m_schmgr;

  /** Cached directories shown in the table. */
  private List<?> m_alDirectories;

  /** Column indexes. */
  public final static int NAME_COL = 0;

  public final static int DIRECTORY_COL = 1;

  /**
   * Equals TOTAL_COLS, so the hidden column sits right after the visible ones.
   */
  public final static int METADATA_COL = 2;

  /** Column width information. */
  protected final static int W_NAME_COL = 140;

  protected final static int W_DIRECTORY_COL = 140;

  protected final static int TOTAL_COLS = 2;

  protected final static int TOTAL_HIDDEN_COLS = 1;

  public DirectoriesTableModel(ScheduleManager plugin) {
    super();
    m_schmgr = plugin;
    createColumnDefinitions();
  }

  /**
   * Initializes the table columns: the columns visible to the user and a
   * hidden column that holds the directory object for internal program use.
   */
  protected void createColumnDefinitions() {

    // Three slots: two visible columns plus one hidden.
    m_aColumns = new WsAbstractTableColumn[getColumnCount()
        + getHiddenColumnCount()];

    // Directory name column
    m_aColumns[NAME_COL] = new WsStringTableColumn(NAME_COL, m_bundle
        .getString("DirectoriesTableModel.NameHeader.txt"), W_NAME_COL);

    // Directory column
    m_aColumns[DIRECTORY_COL] = new WsStringTableColumn(DIRECTORY_COL, m_bundle
        .getString("DirectoriesTableModel.DirectoryHeader.txt"),
        W_DIRECTORY_COL);

    // Third column is actually a hidden column that holds the directory object
    m_aColumns[METADATA_COL] = new WsMetadataTableColumn();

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
   * @param oDirectory
   *          the directory for the new row
   * @throws RemoteException 
   */
  public void addRow(DirectoryInfo oDirectory) throws RemoteException {
    // Values must be appended in column-index order: name, path, then the object. The raw cast
    // below lets the DirectoryInfo go into a list typed for Serializable.
    ArrayList<Serializable> newRow = new ArrayList<Serializable>();
    newRow.add(oDirectory.getName());
    newRow.add(oDirectory.getPath());
    // Add the directory object for the hidden column.
    ((ArrayList) newRow).add(oDirectory);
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
   * that the directories represented by the given row are allowed to be deleted
   * before the row is deleted from the model.
   * 
   * @param nRow
   *          the row to be deleted from the model.
   */
  public void deleteRow(int nRow) {
    List<?> lRowData = getRowValues(nRow);
    // List.remove(Object) drops the first row equal to these values.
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
   * Copies data from the currently associated directory objects into
   * their corresponding entries in the table model.
   */
  public void moveDataToModel() {
    // Chuck all the user data currently in the model.
    int oldRowCount = m_lData.size();
    // The old size is read before clearing so the delete event spans every removed row, e.g. 5
    // rows give 0 to 4. Nothing is fired when the model was empty.
    m_lData.clear();
    // Tell the table that all the rows have been removed
    if (oldRowCount > 0)
      fireTableRowsDeleted(0, oldRowCount - 1);

    // Counts only the rows actually added, and replaces the row-instance count rather than adding
    // to it.
    int nRows = 0;
    // setDirectories must have been called first, since a null list throws NullPointerException.
    for (Iterator<?> it = m_alDirectories.iterator(); it.hasNext();) {
      ArrayList<Serializable> newRow = new ArrayList<Serializable>();

      Object obj = it.next();

      // Entries of any other type are skipped, so the row count can be below the list size.
      if (obj instanceof DirectoryInfo) {
        DirectoryInfo oDirectory = (DirectoryInfo) obj;
        newRow.add(oDirectory.getName());
        newRow.add(oDirectory.getPath());
        ((ArrayList) newRow).add(oDirectory);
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
   * Returns the directories list. The directories represented by the returned
   * list is not necessarily synchronized with the table data model.
   * 
   * @return the directories.
   */
  public List<?> getDirectories() {
    // Returns the same list that was set, so changes to it reach the table only on the next
    // moveDataToModel.
    return m_alDirectories;
  }

  /**
   * Sets the directories to be managed by this model.
   * 
   * @param alDirectories
   *          the directories to set.
   */
  public void setDirectories(List<?> alDirectories) {
    m_alDirectories = alDirectories;
  }

}
