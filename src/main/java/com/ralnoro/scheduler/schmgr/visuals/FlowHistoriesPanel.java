package com.ralnoro.scheduler.schmgr.visuals;

import com.ralnoro.console.visuals.ToolTipStrippingJPopupMenu;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.FlowHistory;
import com.ralnoro.scheduler.schmgr.model.FlowHistoryTableModel;
import com.ralnoro.scheduler.visuals.swing.StandardPanel;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.workspace.WsTable;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * <p>Title: FlowHistoriesPanel</p>
 * <p>Description: Contains a table with the run histories
 * of flows.  This panel is intended to be
 * used with other panels in a flow properties sheet.</p>
 *
 */
public class FlowHistoriesPanel extends StandardPanel
{
	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = 1L;
  // Class private members.
	
  private static final PluginResourceBundle m_bundle = new PluginResourceBundle(FlowHistoriesPanel.class);

  // Member variables for useful GUI components.
  private WsTable m_table;
  
  // The model for the table.
  private FlowHistoryTableModel m_model;
  
  // Scroll pane that contains the JTable
  private JScrollPane m_pane = null;
  
	// Listener to call when the table model changes
	private ActionListener m_callback = null;
	
	// Refresh action
	private ActionListener m_actionRefresh = null;
	
	// Trigger action
	private ActionListener m_actionTrigger = null;
	
	// Kill action
	private ActionListener m_actionKill = null;
	
	// Histories of the given flows
	private List<FlowHistory> m_histories;
  
  /**
   * Standard constructor.
   */
  public FlowHistoriesPanel(List<FlowHistory> histories, ActionListener refreshAL, ActionListener triggerAL, ActionListener killAL)
  {
  	super();
  	// The histories are stored before initialize, because initialize loads them through
  	// setHistories.
  	m_histories = histories;
  	m_actionRefresh = refreshAL;
  	m_actionTrigger = triggerAL;
  	m_actionKill = killAL;
  	
    // Construct the GUI dynamically.
    initialize();
  }
  
  /**
   * Call this at destruction time.
   */
  @Override
  public void saveSettingsAndCleanUp()
  {
    super.saveSettingsAndCleanUp();
  }
  
  /**
   * You are currently read only.
   * @param b
   */
  public void setEditable(boolean b)
  {
  	// Ignored on purpose; the panel is always read only.
  	return;
  }
  
  /**
   * Sets the histories into the panel.
   * @return boolean success or failure.
   */
  public boolean setHistories(List<FlowHistory> histories)
  {
  	// The popup menu and the model listener look up flows by table row index in this list, so the
  	// model rows must be added in the list's order.
  	m_histories = histories;
  	
  	// m_model must already exist; initialize creates it before making the first call.
  	m_model.clear();
  	// A null list leaves the table empty.
  	if (m_histories != null)
  	{
			Iterator<FlowHistory> it = m_histories.iterator();
			while (it.hasNext())
			{
				FlowHistory info = it.next();
				m_model.addRow(info);
			}
  	}	
  	
  	// Hack to resize our window if we get bigger has more information
  	resizeWindow();
  	
  	return true;
  }
  
  /**
   * Set a listener to our panel.
   * @param acl - ActionListener
   */
  public void setListener(ActionListener acl)
  {
  	// Set the global  callback
  	m_callback = acl;
  }
  
  /**
   * Remove a listener from our panel.
   */
  public void removeListener()
  {
  	// Remove the global callback
  	m_callback = null;
  }
  
  /*
   * Dynamically create our GUI.
   */
  private void initialize()
  {
  	// Border Panel
  	JPanel topPanel = new JPanel();
  	
  	// Title for the border
  	TitledBorder border = new TitledBorder(m_bundle.getString("FlowHistoriesPanel.BorderTitle.txt"));
  	topPanel.setBorder(border);
  	
	  setDataChanged(false);
    
    // Create the model
    m_model = new FlowHistoryTableModel();
    
    // Set the histories into the model
    setHistories(m_histories);
    
    // Create the table
    m_table  = new WsTable( m_model )
    {
			/**
			 * Generated serial version UID.
			 */
			private static final long serialVersionUID = 1L;

			/* Tool tip type text initialization */
	    public String getToolTipText( MouseEvent e)
	    {
	      Point p = e.getPoint();
	      // rowAtPoint and columnAtPoint return -1 outside the cells, and no tip is looked up
	      // then.
	      int rowIndex = rowAtPoint( p);
	      int colIndex = columnAtPoint( p);
	      Object tip = null;
	      
	      if ((rowIndex >= 0) && ( colIndex >= 0) )
	      {
	      	try
	      	{
	        	tip = getValueAt( rowIndex, colIndex);
	      	}
	      	catch (RuntimeException ex)
	      	{
	      		// A failing cell lookup shows its message as the tip instead of throwing out of
	      		// tooltip handling.
	      		tip = ex.getLocalizedMessage();
	      	}
	      }

	      // A null cell shows an empty tip.
	      return (tip != null) ? tip.toString() : "";
	    }//end getToolTipText
    };
    
    // Hook up a mouse listener to fire off our popup menu
    m_table.addMouseListener(new cMouseListener());
    
    // Hook up a table model listener, it fires off the call back whenever the model changes
    m_model.addTableModelListener(new TableModelListener()
    {
    	@Override
    	public void tableChanged(TableModelEvent e)
    	{
    		// The callback fires only when a listener is set and a row is selected; its event
    		// source is the FlowHistory at that row.
    		if (m_callback != null)
    		{
          // Signal row selection changed.
    			int row = m_table.getSelectedRow();
    			if (row >= 0)
    			{
            ActionEvent ae = new ActionEvent(m_histories.get(row), ActionEvent.ACTION_PERFORMED, null);
            m_callback.actionPerformed(ae);
    			}
    		}
    	}//end tableChanged
    });
    
    // Set some defaults on our table
    m_table.setEditable(false);
    m_table.setRowHeaderVisible( false);
    // Single selection, so the popup and the callback always refer to exactly one flow.
    m_table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
    m_table.setRowSelectionAllowed(true);
    m_table.setCellSelectionEnabled(false);
    m_table.setColumnHidingEnabled(false);
    m_table.setColumnHoldingEnabled(false);
    
    // Scroll pane/table
    m_pane = new JScrollPane(m_table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // The outer panel is 20 pixels taller than the scroll pane, leaving room for the titled
    // border.
    m_pane.setPreferredSize(new Dimension(450,340));
    
    // Hook up the list select code.
    ListSelectionListener lsl = new ListSelectionListener()
    {
      @Override
      public void valueChanged(ListSelectionEvent e)
      {
      }//end valueChanged
      
    };//end new ListSelectionListener
    
    // The selection listener is attached but does nothing; selection changes alone do not fire the
    // callback.
    ListSelectionModel rowSM = m_table.getRowModel().getSelectionModel();
    rowSM.addListSelectionListener(lsl);
    
  	topPanel.add(m_pane);
  	topPanel.setPreferredSize(new Dimension(450, 360));
  	add(topPanel);
  }
  
	/**
	 * Method is called when the histories are set into our table.
	 * take the whole window and size it to show the whole contents of the table.
	 */
	public void resizeWindow()
	{
		// Hack to get the parent of this panel
		Window parentWindow = (Window)this.getTopLevelAncestor();
		// There is no window until the panel has been added to one, for example during the first
		// setHistories call.
		if (parentWindow != null)
		{
			parentWindow.pack();
		}
	}
  
  /**
   * Ensures that all forms contain correct data,
   * and all data can successfully be moved back to the view.
   *
   * @return boolean true if everything is OK, false otherwise
   */
  @Override
  public boolean validateData()
  {
	  return true;
  }
  
	public boolean moveDataToView()
	{
		return true;
	}
  
  /**
   * Calls validateData, moveDataToView, then moveDataToStore.
   * you should override this only if you need special procedures to finish,
   * note in most cases you will probably override moveDataToStore instead of this.
   *
   * @return true if successfull, otherwise false.
   */
  @Override
  public boolean onParentOK()
  {
  	if (super.onParentOK())
  		return true;
  	
  	return false;
  }
  
  /**
   * Calls when the parent wants to cancel.
   * This forces the panel to be closed and removed from memory
   *
   * @return true if successful, otherwise false
   */
  @Override
  public boolean onParentCancel()
  {
  	if (super.onParentCancel())
  		return true;
  	
  	return false;
  }
  
  /*
   * Our MouseListener.
   */
	private class cMouseListener implements MouseListener
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
		}

		@Override
		public void mouseExited(MouseEvent e)
		{
		}

		@Override
		public void mouseClicked(MouseEvent e)
		{
		}

		@Override
		public void mouseEntered(MouseEvent e)
		{
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{
			// Only show the popup menu for a right button release
			if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
			{
				// The menu acts on the selected row, not the row under the pointer; with no
				// selection, no menu is shown.
				int selectedRow = m_table.getSelectedRow();
	      if(selectedRow != -1)
	      {
	        FlowHistory flow = m_histories.get(selectedRow);
	        JPopupMenu popMenu = _buildPopupMenu(flow);
	        popMenu.show(e.getComponent(), e.getX(), e.getY());
	      }
			}
		}
		
	  protected JPopupMenu _buildPopupMenu(FlowHistory flow) 
	  {
	    JPopupMenu popMenu = new ToolTipStrippingJPopupMenu();
	    // A null flow gives an empty menu.
	    if(flow == null)
	    {
	      return popMenu;
	    }
	    
	    // Refresh, Trigger, and Kill
	    
	    // Refresh
	    Action refreshAction = new SetMyAction(flow, m_actionRefresh, m_bundle.getString("FlowHistoriesPanel.Action.Refresh.txt"));
	    popMenu.add(refreshAction);
	    
	    // Trigger
	    Action triggerAction = new SetMyAction(flow, m_actionTrigger, m_bundle.getString("FlowHistoriesPanel.Action.Trigger.txt"));
	    popMenu.add(triggerAction);
	    
	    // Kill is offered only when the flow state is 3 or 5.
	    if (flow.getState() == 3 || flow.getState() == 5)
	    {
		    // Kill
		    Action killAction = new SetMyAction(flow, m_actionKill, m_bundle.getString("FlowHistoriesPanel.Action.Kill.txt"));
		    popMenu.add(killAction);
	    }
	    
	    return popMenu;
	  }
		
	}//end cMouseListener
	
  /**
   * Our specific implementation of AbstractAction to work outside of the table.
   */
  private class SetMyAction extends AbstractAction
  {
		private static final long serialVersionUID = 1L;
		
		ActionListener m_action;
		
		FlowHistory m_flow;
		
		public SetMyAction(FlowHistory flow, ActionListener action, String title)
		{
			m_action = action;
			m_flow = flow;
			
			// Set the title of the menu item.
      setMenuItem( title );
		}//end constructor
    
    /*
     * Sets the menu item name and the mnemonic if it exists.
     */
    private void setMenuItem( String title)
    {
      // The title may carry a mnemonic marker: the shown name has it removed and its key becomes
      // the mnemonic.
      putValue(Action.NAME, Util.getLabelWithoutMnemonic(title));
      putValue(Action.MNEMONIC_KEY, Util.getDisplayedMnemonic(title));
    }//end setMenuItem
    
    @Override
    public void actionPerformed(ActionEvent ae)
    {
      // The source is the flow captured when the menu was built, so a later selection change does
      // not affect it.
      ActionEvent e = new ActionEvent(m_flow, ActionEvent.ACTION_PERFORMED, null);
      m_action.actionPerformed(e);
    }//end actionPerformed
    
  }//end SetMyAction	
	
}
