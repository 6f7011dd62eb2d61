package com.ralnoro.scheduler.schmgr.visuals;

import com.ralnoro.console.visuals.ToolTipStrippingJPopupMenu;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.ScheduledFlowInfo;
import com.ralnoro.scheduler.visuals.swing.IconUtil;
import com.ralnoro.scheduler.visuals.swing.StandardPanel;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A Scheduled Flows panel for the Window.
 */
public class ScheduledFlowsPanel extends StandardPanel {
    
	private static final long serialVersionUID = 1L;

	/** The Resources available for this plugin */
    private static final PluginResourceBundle m_bundle = new PluginResourceBundle(ScheduledFlowsPanel.class);
    
    private JList     m_list;  // Handle to JList
    private DefaultListModel m_model; // Handle to JList Model

    private JScrollPane  m_pane  = null; // ScrollPane for List
    private ActionListener m_callback = null; // Callback for actions

    private ArrayList<ActionListener> m_actionList = null;
    private ActionListener  m_actionTrigger = null; // Action to take 'Trigger' a Flow 
    private ActionListener  m_actionHold = null; // Action to take 'Hold' a Flow 
    private ActionListener  m_actionRelease = null; // Action to take 'Release' a Flow 
    private ActionListener  m_actionDelete = null; // Action to take 'Delete' Flow 
    private ActionListener  m_actionRefresh = null; // Action to take 'Refresh' View 
    
    private List<ScheduledFlowInfo> m_flows;
    
    
    /**
     * Gets the ContextMenu actions for working with a scheduled flow 
     * @return
     */
    public List<ActionListener> getContextMenuActions() {
        
        // Built once on first call, so it holds the listeners present at that moment; later
        // changes to the fields do not show up in the returned list. Order is trigger, hold,
        // release, delete, refresh.
        if (m_actionList == null) {
            m_actionList = new ArrayList<ActionListener>();
            
            m_actionList.add(m_actionTrigger);
            m_actionList.add(m_actionHold);
            m_actionList.add(m_actionRelease);
            m_actionList.add(m_actionDelete);
            m_actionList.add(m_actionRefresh);
        }
        
        return m_actionList;
    }   
    
    /**
     * 
     * @param flows
     */
    public ScheduledFlowsPanel(List<ScheduledFlowInfo> flows,
            ActionListener triggerAL,
            ActionListener holdAL,
            ActionListener releaseAL,
            ActionListener deleteAL,
            ActionListener refreshAL
            ) {
        
        // Must be stored before initialize(), which loads this list into the view through
        // setFlows.
        m_flows = flows;
                
        m_actionTrigger = triggerAL;
        m_actionHold = holdAL;
        m_actionRelease = releaseAL;
        m_actionDelete = deleteAL;
        m_actionRefresh = refreshAL;
                      
        initialize();
    }

    /**
     * Cleanup
     */
    public void saveSettingsAndCleanUp(){
        //  Be sure to call the parent!
        super.saveSettingsAndCleanUp();
        
        m_flows = null;
        
        m_actionTrigger = null;
        m_actionHold = null;
        m_actionRelease = null;
        m_actionDelete = null;
        m_actionRefresh = null;                     
    }
    
    /**
     * Remove this flow from the array and display
     * @param flow
     * @return
     */
    public boolean removeFlow(ScheduledFlowInfo flow) {
        boolean rc = false;
        // The view is only touched when the flow was in the backing list. Both removals take the
        // first equal element, so with duplicates one copy goes from each. Needs a non-null flows
        // list.
        if (m_flows.remove(flow)) {
            rc = m_model.removeElement(flow);  // Remove the element from the list model 
            resizeWindow();  // shrink the window so all is visible
        }
        return rc;
    }
    
    /**
     * Sets the List of Flows into view
     * @param flows
     */
    public boolean setFlows(List<ScheduledFlowInfo> flows){
        // The caller's list itself is kept, so removeFlow later removes entries from that same
        // list.
        m_flows = flows; // save it off  
        
        // A fresh model replaces the old one instead of clearing it, which also drops any current
        // selection.
        m_model = new DefaultListModel();   // The list model for the JList below
                           
        // If flows is NULL, then we have no current items in view.
        if (m_flows != null) {
            Iterator<ScheduledFlowInfo> it = m_flows.iterator();
            ScheduledFlowInfo info;
            while (it.hasNext()) {
                info = it.next();
                m_model.addElement(info);
            } 
        }
        m_list.setModel(m_model); // set fresh model 
        
        // Does nothing until the panel sits inside a window, as during construction.
        resizeWindow();  // shrink the window so all is visible
        
        return true; 
    }      
    
    /**
     * Reset the JFrame Window Size so all components are visible
     */
    public void resizeWindow() {
        Window parentWindow = (Window) getTopLevelAncestor();  // Get the JFrame Window
        if (parentWindow != null) {
            parentWindow.pack();           
        }        
    }
    
    /**
     * Assign a callback for actions from this dialog's controls
     * @param acl
     */
    public void setListener(ActionListener acl) {
        m_callback = acl;
    }
    
    /**
     * Remove the callback
     *
     */
    public void removeListener() {
        m_callback = null;
    }

    /**
     * Returns the currently selected Scheduled FlowInfo
     * @return
     */
    public ScheduledFlowInfo getSelectedFlow(){
        ScheduledFlowInfo flow = null;
        
        // Null when nothing is selected.
        Object obj = m_list.getSelectedValue();
        if (obj instanceof ScheduledFlowInfo) {
            flow = (ScheduledFlowInfo) obj;
        }
        
        return flow;
    }    
    
    /**
     * Build the User Interface
     *
     */
    private void initialize(){

        /*
         *  Main Panel Components
         */
        JPanel topPanel = new JPanel();
        
        /*
         *  Main Panel Settings
         */
        TitledBorder     border     = new TitledBorder(m_bundle.getString("ScheduledFlowsPanel.BorderTitle.txt"));

        topPanel.setBorder(border);

        // Populating the list below is not treated as a change to the panel's data.
        setDataChanged(false);

        /*
         * A List Box and a ScrollPane for the Flow locations 
         */
        m_list = new JList();
        
        // Needs m_list created first; a null flows list gives an empty view.
        setFlows(m_flows);    
        
        m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // Add Mouse listener to watch for Right-Mouse Button-Release
        m_list.addMouseListener(new cMouseListener());
        
        // Set Icon and Text in List
        m_list.setCellRenderer(new MyListCellRenderer());        
                
        m_pane = new JScrollPane(m_list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // 340 high inside the 360 high panel leaves 20 pixels for the titled border.
        m_pane.setPreferredSize(new Dimension(350, 340));

        m_list.addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e){
                // The selected flow becomes the event source, so the callback reads it with
                // getSource() and gets no command string. Clearing the selection sends nothing.
                if(m_callback != null ) {
                
                    // Got to grab what is selected in JList...
                    Object obj = m_list.getSelectedValue();
                    
                    if(obj != null){
                        ActionEvent ae = new ActionEvent(obj, ActionEvent.ACTION_PERFORMED, null);
                        m_callback.actionPerformed(ae);
                    }
                }
            }
        });
        
        // Add components to main panel
        topPanel.add(m_pane);

        // Select a preferred dialog size
        topPanel.setPreferredSize(new Dimension(350, 360));
        
        // Add the main panel to dialog panel
        add(topPanel);
        
    }
    
    /**
     * Validates the data in the panel, if all is well, returns true.
     */
    public boolean validateData(){
        
        return true;
        
    }
    
    /**
     * Pushes the data out onto the main part of the panel.
     */
    public boolean moveDataToView(){
        
        return true;
        
    }
   
    /**
     * Called when a dialog's "OK" button is pressed.
     */
    public boolean onParentOK(){

        // Result is exactly the parent's result.
        if (super.onParentOK())
            return true;

        return(false);

    }

    /**
     * Called when a dialog's "Cancel" button is pressed.
     */
    public boolean onParentCancel(){

        // Result is exactly the parent's result.
        if (super.onParentCancel())
            return true;

        return(false);

    }

    /***
     * Class for Customizing the List Box
     *
     */
    class MyListCellRenderer extends DefaultListCellRenderer {
        private static final long serialVersionUID = -7799441088157759804L;
        /**
         * One label is reused for every cell, so every property must be set on each call or it
         * carries over from the previous cell.
         */
        private JLabel m_label = new JLabel();
        
        /**
         * Colors are read once, when the renderer is built; a look and feel change afterwards is
         * not picked up.
         */
        private Color m_selectedBackground;
        private Color m_selectedText;
        private Color m_background;
        private Color m_text;
        
        MyListCellRenderer() {
            // Transparency is set to false for the JLabel here so
            // that the background color set for each cell is painted.
            m_label.setOpaque(true);
            // Set the text and background colors for when an item
            // is selected.  Get the values from the UIManager
            // in case the look and feel is changed.
            
            m_selectedBackground = UIManager.getColor("List.selectionBackground");
            
            m_selectedText = UIManager.getColor("List.selectionForeground");
            
            // Set the text and background colors for when an item
            // is not selected.  Get these values from the UIManager
            // in case the look and feel is changed.

            m_background = UIManager.getColor("List.background");
            
            m_text = UIManager.getColor("List.foreground");
        }
        
        /**
         * The model must hold only ScheduledFlowInfo objects, or the cast below fails.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean expanded) {
            // Get Scheduled Flow for doing stuff later
            ScheduledFlowInfo flow = (ScheduledFlowInfo) value;
            
            // Cell Icon based on if flow is displayed only, or is not scheduled.
            if (flow.isDisplayOnly()) {
                // Display-only flows get the paused icon; all others share one flow icon.
                m_label.setIcon(IconUtil.getIcon("GIF_16/Time_paused.gif"));
            } else {
                m_label.setIcon(IconUtil.getIcon(FlowInfo.getIconName(true, false)));
            }
            
            // Sets the colours of a list item according to its selection state.
            if (selected) {
                m_label.setBackground(m_selectedBackground);
                m_label.setForeground(m_selectedText);
            } else {
                m_label.setBackground(m_background);
                m_label.setForeground(m_text);
            }

            // Set the text to be displayed
            m_label.setText(flow.toString());

            // Set a tool tip to the cell
            m_label.setToolTipText(flow.getLocation());

            return m_label;
        }
    }


    private class cMouseListener implements MouseListener {
        // Unused Adaptor
        public void mousePressed(MouseEvent e) { }
        public void mouseExited(MouseEvent e) { }
        public void mouseClicked(MouseEvent e) { }
        public void mouseEntered(MouseEvent e) { }

        public void mouseReleased(MouseEvent e) {
            // Only a right-button release opens the menu; pressing and clicking are ignored.
            if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0 ) {
                popMenu(e);
            }
        }

        private void popMenu(MouseEvent e) {
            // The menu acts on the current selection, not on the row under the pointer, and a
            // right-click does not change the selection. With nothing selected no menu appears.
            int selectedRow = m_list.getSelectedIndex();
            if ( selectedRow != -1 ) {
                ScheduledFlowInfo flow = (ScheduledFlowInfo) m_list.getSelectedValue();
                JPopupMenu popMenu = _buildPopupMenu(flow);
                popMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }

        protected JPopupMenu _buildPopupMenu( ScheduledFlowInfo flow) {
            JPopupMenu popMenu = new ToolTipStrippingJPopupMenu();

            // A null flow gets an empty menu.
            if (flow == null)
                return popMenu;          
                
            // Trigger a selected Flow
            Action triggerAction = new SetMyAction( flow, m_actionTrigger
                                                           , m_bundle.getString("ScheduledFlowsPanel.Action.Trigger.txt")
                                                           );
            // Trigger, Delete and Refresh are always offered.
            popMenu.add( triggerAction );
            
            // Don't add Hold menu for display-only flows
            if (!flow.isDisplayOnly()) {
                // Hold selected Flow in Schedule
                Action holdAction = new SetMyAction( flow, m_actionHold
                                                           , m_bundle.getString("ScheduledFlowsPanel.Action.Hold.txt")
                                                           );
                // Hold and Release exclude each other: Hold only for flows that are not
                // display-only, Release only for display-only ones.
                popMenu.add( holdAction );
            }             

            // Release selected Flow in Schedule
            if (flow.isDisplayOnly()) {
                Action releaseAction = new SetMyAction( flow, m_actionRelease
                                                           , m_bundle.getString("ScheduledFlowsPanel.Action.Release.txt")
                                                           );
                popMenu.add( releaseAction );
            }
    
            // Delete selected Flow from Schedule
            Action deleteAction = new SetMyAction( flow, m_actionDelete
                                                  , m_bundle.getString("ScheduledFlowsPanel.Action.Delete.txt")
                                                  );
            popMenu.add( deleteAction );

            // Refresh View Row
            Action refreshAction = new SetMyAction( flow, m_actionRefresh
                                                   , m_bundle.getString("ScheduledFlowsPanel.Action.Refresh.txt")
                                                   );
            popMenu.add( refreshAction );
                        
            return popMenu;
        }
    }

    /**
     * Binds one flow to one listener, so a menu item acts on the flow that was selected when the
     * menu was built.
     */
    private class SetMyAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        ActionListener    m_action;
        ScheduledFlowInfo m_flow;

        public SetMyAction(      ScheduledFlowInfo    flow
                      , ActionListener     action
                      , String             title          ) {

            m_action                = action;
            m_flow                  = flow;

            setMenuItem( title );
        }

        private void setMenuItem(String title) {
            // Util splits the title into the shown label and its mnemonic key.
            putValue( Action.NAME          , Util.getLabelWithoutMnemonic(title));
            putValue( Action.MNEMONIC_KEY  , Util.getDisplayedMnemonic   (title));
        }

        public void actionPerformed(ActionEvent ae) {

            // The flow is passed as the event source, the same way the selection callback receives
            // it.
            ActionEvent e = new ActionEvent( m_flow, ActionEvent.ACTION_PERFORMED, null );
            m_action.actionPerformed(e);
        }
    }
}
