package com.ralnoro.scheduler.schmgr.model;

import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.JobRendererInfo;
import com.ralnoro.workspace.WsAbstractTableColumn;
import com.ralnoro.workspace.WsAbstractTableModel;
import com.ralnoro.workspace.WsIntegerTableColumn;
import com.ralnoro.workspace.WsStringTableColumn;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.time.DurationFormatUtils;

/**
 * Table of job renderers with six visible columns and no hidden column. Uptime and last-heard are
 * stored as formatted duration text, not raw numbers.
 */
public class JobRendererTableModel extends WsAbstractTableModel {

  private static final long serialVersionUID = 1L;

  private static final PluginResourceBundle m_bundle = new PluginResourceBundle(
      JobRendererTableModel.class);

  /** Cached job renderers shown in the table. */
  private List<JobRendererInfo> m_alRenderers;

  /** Column indexes. */
  public final static int ID_COL = 0;

  public final static int ACTIVE_COL = 1;

  public final static int TOTAL_COL = 2;

  public final static int UPTIME_COL = 3;

  public final static int TYPE_COL = 4;

  public final static int HEARD_COL = 5;

  /** Column width information. */
  protected final static int W_ID_COL = 140;

  protected final static int W_ACTIVE_COL = 140;

  protected final static int W_TOTAL_COL = 140;

  protected final static int W_UPTIME_COL = 140;

  protected final static int W_TYPE_COL = 140;

  protected final static int W_HEARD_COL = 140;

  protected final static int TOTAL_COLS = 6;

  protected final static int TOTAL_HIDDEN_COLS = 0;

  public JobRendererTableModel() {
    super();
    createColumnDefinitions();
  }

  /**
   * Initializes the table columns.
   */
  protected void createColumnDefinitions() {

    // With no hidden columns, the array has exactly six slots.
    m_aColumns = new WsAbstractTableColumn[getColumnCount()
        + getHiddenColumnCount()];

    // ID column
    m_aColumns[ID_COL] = new WsStringTableColumn(ID_COL, m_bundle
        .getString("JobRendererTableModel.IdHeader.txt"), W_ID_COL);

    // Active Job count column
    m_aColumns[ACTIVE_COL] = new WsIntegerTableColumn(ACTIVE_COL, m_bundle
        .getString("JobRendererTableModel.ActiveHeader.txt"), W_ACTIVE_COL);

    // Total Job count column
    m_aColumns[TOTAL_COL] = new WsIntegerTableColumn(TOTAL_COL, m_bundle
        .getString("JobRendererTableModel.TotalHeader.txt"), W_TOTAL_COL);

    // uptime column -- Calculate uptime
    m_aColumns[UPTIME_COL] = new WsStringTableColumn(UPTIME_COL, m_bundle
        .getString("JobRendererTableModel.UptimeHeader.txt"), W_UPTIME_COL);

    // Renderer Type column
    m_aColumns[TYPE_COL] = new WsStringTableColumn(TYPE_COL, m_bundle
        .getString("JobRendererTableModel.TypeHeader.txt"), W_TYPE_COL);

    // Last heard from -- Calculate as now minus last heart beat time
    m_aColumns[HEARD_COL] = new WsStringTableColumn(HEARD_COL, m_bundle
        .getString("JobRendererTableModel.HeardHeader.txt"), W_HEARD_COL);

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
   * @param oRenderer
   *          the renderer for the new row
   * @throws RemoteException
   */
  public void addRow(JobRendererInfo oRenderer) throws RemoteException {
    ArrayList<Serializable> newRow = new ArrayList<Serializable>();
    // The application IDs are shown as their toString text.
    newRow.add(oRenderer.getApplicationIDsDataBinding().toString());
    newRow.add(Integer.valueOf(oRenderer.getActiveJobCountDataBinding()));
    newRow.add(Long.valueOf(oRenderer.getCumulativeJobCountDataBinding()));
    // Uptime in milliseconds is shown as days-hours:minutes:seconds, with "ddd" padding days to
    // three digits. For example, 90061000 ms gives "001-01:01:01".
    String upTime = DurationFormatUtils.formatDuration(oRenderer
        .getUptimeDataBinding(), "ddd-HH:mm:ss");
    newRow.add(upTime);
    newRow.add(oRenderer.getRendererNameDataBinding());
    // Time since the last heartbeat, measured against the clock when the row is built. The text
    // does not advance until the rows are rebuilt.
    String heartBeat = DurationFormatUtils.formatPeriod(oRenderer
        .getLastHeartBeatTimeDataBinding(), System.currentTimeMillis(),
        "ddd-HH:mm:ss");
    newRow.add(heartBeat);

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
   * that the renderers represented by the given row are allowed to be deleted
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
   * Copies data from the currently associated renderer objects into their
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
    // setJobRenderers must have been called first, since a null list throws NullPointerException.
    for (Iterator<?> it = m_alRenderers.iterator(); it.hasNext();) {
      ArrayList<Serializable> newRow = new ArrayList<Serializable>();

      Object obj = it.next();

      // Row building mirrors addRow, so a column change must be made in both places.
      if (obj instanceof JobRendererInfo) {
        JobRendererInfo oRenderer = (JobRendererInfo) obj;
        newRow.add(oRenderer.getApplicationIDsDataBinding().toString());
        newRow.add(Integer.valueOf(oRenderer.getActiveJobCountDataBinding()));
        newRow.add(Long.valueOf(oRenderer.getCumulativeJobCountDataBinding()));
        String upTime = DurationFormatUtils.formatDuration(oRenderer
            .getUptimeDataBinding(), "ddd-HH:mm:ss");
        newRow.add(upTime);
        newRow.add(oRenderer.getRendererNameDataBinding());
        String heartBeat = DurationFormatUtils.formatPeriod(oRenderer
            .getLastHeartBeatTimeDataBinding(), System.currentTimeMillis(),
            "ddd-HH:mm:ss");
        newRow.add(heartBeat);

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
   * Returns the renderers list. The renderers represented by the returned list
   * is not necessarily synchronized with the table data model.
   * 
   * @return the renderers.
   */
  public List<?> getJobRenderers() {
    return m_alRenderers;
  }

  /**
   * Sets the renderers to be managed by this model.
   * 
   * @param alRenderers
   *          the renderers to set.
   */
  public void setJobRenderers(List<JobRendererInfo> alRenderers) {
    // The list is kept by reference, and the table changes only on the next moveDataToModel.
    m_alRenderers = alRenderers;
  }

}
