package com.ralnoro.scheduler.schmgr.model;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.workspace.WsAbstractTableColumn;
import com.ralnoro.workspace.WsAbstractTableModel;
import com.ralnoro.workspace.WsMetadataTableColumn;
import com.ralnoro.workspace.WsStringTableColumn;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Table of queued messages. The queue name and message text are shown, and a hidden third column
 * holds the message object.
 */
public class MessageQueueTableModel extends WsAbstractTableModel {

  private static final long serialVersionUID = 1L;

  private static final PluginResourceBundle m_bundle = new PluginResourceBundle(MessageQueueTableModel.class);

  /** Column indexes. */
  public final static int NAME_COL = 0;

  public final static int MESSAGE_COL = 1;

  public final static int METADATA_COL = 2;

  /** Column width information. */
  protected final static int W_NAME_COL = 140;

  protected final static int W_MESSAGE_COL = 720;

  protected final static int TOTAL_COLS = 2;

  protected final static int TOTAL_HIDDEN_COLS = 1;

  public MessageQueueTableModel() {
    super();
    createColumnDefinitions();
  }

  /**
   * Initializes the table columns: the columns visible to the user and a
   * hidden column that holds the message object for internal program use.
   */
  protected void createColumnDefinitions() {

    // Three slots: two visible columns plus the hidden message column.
    m_aColumns = new WsAbstractTableColumn[getColumnCount()
        + getHiddenColumnCount()];

    // Name column
    m_aColumns[NAME_COL] = new WsStringTableColumn(NAME_COL, m_bundle
        .getString("MessageQueueTableModel.NameHeader.txt"), W_NAME_COL);

    // MESSAGE column
    m_aColumns[MESSAGE_COL] = new WsStringTableColumn(MESSAGE_COL, m_bundle
        .getString("MessageQueueTableModel.MessageHeader.txt"), W_MESSAGE_COL);

    // Third column is actually a hidden column that holds the message object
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
   * @param qname
   *          the queue name
   * @param obj
   *          the message
   * @throws RemoteException
   */
  public void addRow(String qname, Object obj) throws RemoteException {
    ArrayList<Serializable> newRow = new ArrayList<Serializable>();
    newRow.add(qname);
    // obj must not be null, because its toString text is what the message column shows.
    newRow.add(obj.toString());
    // A message that is not Serializable adds no third value, so that row has nothing for the
    // hidden column.
    if (obj instanceof Serializable)
      // Add the message object for the hidden column.
      newRow.add((Serializable) obj);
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
   * that the messages represented by the given row are allowed to be deleted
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
  public void populateStore() throws MdException, RemoteException {
    return; 
  }

  /**
   * This method does nothing.
   */
  public void moveDataToModel() throws MdException, RemoteException {
    // Rows reach this model only through addRow, and nothing here rebuilds them from a stored
    // list.
    return;
  }

  /**
   * This method does nothing.
   */
  public void moveDataToStore() throws MdException, RemoteException {
    return;
  }

}
