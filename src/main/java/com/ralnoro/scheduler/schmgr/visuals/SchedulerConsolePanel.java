package com.ralnoro.scheduler.schmgr.visuals;

import com.ralnoro.net.crypto.SealedString;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.api.servers.IConfiguration;
import com.ralnoro.scheduler.api.servers.IConsole;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.api.servers.SchedulerIMPL;
import com.ralnoro.scheduler.model.FlowHistory;
import com.ralnoro.scheduler.model.JobRendererInfo;
import com.ralnoro.scheduler.model.RunHistory;
import com.ralnoro.scheduler.model.ScheduledFlowInfo;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.schmgr.ScheduleManager;
import com.ralnoro.scheduler.server.ServerUtilities;
import com.ralnoro.scheduler.visuals.swing.LoginDialog;
import com.ralnoro.scheduler.visuals.swing.ProgressIndicator;
import com.ralnoro.scheduler.visuals.swing.SchedulerServerPanel;
import com.ralnoro.scheduler.visuals.swing.StandardDialog;
import com.ralnoro.scheduler.visuals.swing.StandardPanel;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

/**
 * This is a panel used for controlling the various scheduling servers.
 */
public class SchedulerConsolePanel extends StandardPanel {
    
    private static final long serialVersionUID = 1L;
      
    private final static PluginResourceBundle m_bundle = new PluginResourceBundle(SchedulerConsolePanel.class);
    
    private ScheduleManager    m_schmgr;
    
    private Scheduler          m_scheduler;
    private SchedulerServerInfo     m_ssi;

    // controls
    private SchedulerServerPanel m_pnlSchedulerServerPanel;
    private ScheduledFlowsPanel   m_pnlScheduledFlowsPanel;
    private FlowHistoriesPanel m_pnlFlowHistoryPanel;
    private FlowDefinitionPanel m_pnlFlowDefinitionPanel;
    
    private RunningJobsPanel m_pnlRunningJobsPanel; 
    private JobRenderersPanel m_pnlJobRenderersPanel;
    private MessageQueuesPanel m_pnlMessageQueuesPanel;
    
    private String m_message = "";
    
    public SchedulerConsolePanel(ScheduleManager plugin, List<SchedulerServerInfo> serverList, String defaultSch) {
        m_schmgr = plugin;
        _initialize(serverList, defaultSch);
        _layout();
    }
        
    /**
     * Builds every child panel and fills them from the server named by defaultSch. The server
     * panel gets its own copy of serverList. The name match ignores case and the first hit wins.
     * With no match, a null defaultSch, or a RuntimeException during the scan, m_ssi stays null.
     * The flow and job panels then start empty, and the renderer and message queue panels start
     * disabled. A scan exception's localized message is kept in m_message, or its toString when
     * that message is null.
     */
    private void _initialize(List<SchedulerServerInfo> serverList, String defaultSch) {
        
        // select the scheduler whose name matches defaultSch, if any
        m_ssi = null;
        List<SchedulerServerInfo> myList = new ArrayList<SchedulerServerInfo>(serverList);
        if ( defaultSch != null ) {
            try {
                Iterator<SchedulerServerInfo> i = serverList.iterator();
                while ( i.hasNext() ) {
                    SchedulerServerInfo sinfo = i.next();
                    if ( defaultSch.equalsIgnoreCase(sinfo.getName()) ) {
                        m_ssi = sinfo;
                        break;
                    }
                }
            } catch ( RuntimeException ex ) {
                ex.printStackTrace();
                m_message = ex.getLocalizedMessage();
                if ( m_message == null ) { m_message = ex.toString(); }
            }
        }
        
        ActionListener refreshListener = new myRefreshListener();
        ActionListener triggerListener = new myTriggerListener();
        ActionListener deleteListener = new myDeleteListener();
        ActionListener holdListener = new myHoldListener();
        ActionListener releaseListener = new myReleaseListener();
        ActionListener killListener = new myKillListener();
        ActionListener stdoutListener = new myStdoutListener();
        ActionListener stderrListener = new myStderrListener();
        
        // scheduler-server comboBox
        m_pnlSchedulerServerPanel = new SchedulerServerPanel(myList, m_ssi);
        
        // contents, if a scheduler is selected
        List<ScheduledFlowInfo> flows = null;
        List<RunHistory> jobs = null;
        List<JobRendererInfo> renderers = null;
        List<String> mqueues = null;
        // Filled by position: entry x holds the messages of queue x in mqueues, which is how the
        // two lists line up in MessageQueuesPanel.
        List<List<Object>> messages = new ArrayList<List<Object>>();
        if ( m_ssi != null ) {
            // Each fetch below may connect to the server and show a login dialog. A failed fetch
            // yields null, not an empty list.
            flows = getFlows(m_ssi);
            jobs  = getRunningJobs(m_ssi);
            if ( m_ssi.hasJobRenderers()) {
                renderers = getRenderers(m_ssi);
            }
            
            if ( m_ssi.showMessageQueues()) {
                mqueues = getMessageQueues(m_ssi);
                if ( mqueues != null && mqueues.size() > 0 ) {
                    for ( int x = 0; x < mqueues.size(); x++ ) {
                        List<Object> queueMessages = getMessages(m_ssi, mqueues.get(x));
                        messages.add(x, queueMessages);
                    }
                }
            }
        } else {
            flows = new ArrayList<ScheduledFlowInfo>();
            jobs  = new ArrayList<RunHistory>();
        }
        // scheduled flows
        m_pnlScheduledFlowsPanel = new ScheduledFlowsPanel(flows, triggerListener, holdListener, 
              releaseListener, deleteListener, refreshListener);
        
        // flow history
        List<FlowHistory> histories = null;
        // Histories start out null and are loaded once a flow is picked through flowListener.
        m_pnlFlowHistoryPanel = new FlowHistoriesPanel(histories, refreshListener,
              triggerListener, killListener);
        
        // flow definition text area
        m_pnlFlowDefinitionPanel = new FlowDefinitionPanel();
        
        // running jobs
        m_pnlRunningJobsPanel = new RunningJobsPanel(jobs, refreshListener, stdoutListener, stderrListener,
              killListener);
        
        // job renderers
        m_pnlJobRenderersPanel = new JobRenderersPanel(renderers);
        
        // enable or disable the job renderers panel
        if ( m_ssi != null && m_ssi.hasJobRenderers() ) {
            m_pnlJobRenderersPanel.setEnabled(true);
        } else {
            m_pnlJobRenderersPanel.setEnabled(false);
        }
        
        // message queues
        if ( m_ssi != null && m_ssi.showMessageQueues()) {
            m_pnlMessageQueuesPanel = new MessageQueuesPanel(mqueues, messages);
            m_pnlMessageQueuesPanel.setEnabled(true);
        } else {
            m_pnlMessageQueuesPanel = new MessageQueuesPanel(null, null);
            m_pnlMessageQueuesPanel.setEnabled(false);
        }

        // Picking another server in the combo box reloads every panel for it.
        ActionListener schedulerListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshScheduledFlows();
            }
        };
        m_pnlSchedulerServerPanel.addComboListener(schedulerListener);
        
        // The event source is the flow picked in the flow table. Its history and definition are
        // loaded through a ProgressIndicator.
        ActionListener flowListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ScheduledFlowInfo flow = (ScheduledFlowInfo) e.getSource();
                if ( flow != null ) {
                    String message = m_bundle.getString("SchedulerConsolePanel.UpdateUIProgressIndicator.Message.txt");
                    String title = m_bundle.getString("SchedulerConsolePanel.UpdateUIProgressIndicator.Title.txt");
                    ProgressIndicator request = new ProgressIndicator(m_schmgr.getMainFrame(), message, title);
                    request.setDelayBeforeProgressCancelDialog(100);
                    UpdateFlowUI updateUI = new UpdateFlowUI(flow);
                    request.execute(updateUI);
                }
            }
        };
        m_pnlScheduledFlowsPanel.setListener(flowListener);
    }
    
    /**
     * m_ssi is switched to the selected server before anything is loaded, because UpdateFlowsUI
     * reads m_ssi rather than the combo box. getConsole runs here, ahead of the progress
     * indicator, so any login dialog appears first. When it yields null, nothing is reloaded and
     * the panels keep their current rows. With no selection, only a debug message is printed.
     */
    private void refreshScheduledFlows() {
        // get selected scheduling server
        SchedulerServerInfo sch = m_pnlSchedulerServerPanel.getSelectedServer();
        if ( sch != null ) {
            // get console
            m_ssi = sch;
            IConsole console = getConsole(sch);
            if ( console != null ) {
                String message = m_bundle.getString("SchedulerConsolePanel.UpdateUIProgressIndicator.Message.txt");
                String title = m_bundle.getString("SchedulerConsolePanel.UpdateUIProgressIndicator.Title.txt");
                ProgressIndicator request = new ProgressIndicator(m_schmgr.getMainFrame(), message, title);
                request.setDelayBeforeProgressCancelDialog(100);
                UpdateFlowsUI updateUI = new UpdateFlowsUI();
                request.execute(updateUI);
            }
        } else {
            if ( ScheduleManager.isDebug()) {
                System.out.println("Failed to connect to scheduler.");
            }
        }
    }
    
    /**
     * Layout by column and row. The server chooser sits in row 0. Scheduled flows take column 0
     * and history takes columns 1 and 2, both over rows 1 to 3. The flow definition takes column 3
     * over rows 1 and 2, and running jobs take column 3 over rows 3 and 4. Job renderers take
     * columns 0 to 2 in row 4. Message queues take row 5, the only panel that fills in both
     * directions. Every cell has weight 1.0 both ways.
     */
    private void _layout() {
        this.setLayout(new GridBagLayout());
        
        GridBagConstraints pnlSchedulerServerPanel_contraints = new GridBagConstraints();
        pnlSchedulerServerPanel_contraints.gridx = 0; // GRID X
        pnlSchedulerServerPanel_contraints.gridy = 0; // GRID Y
        pnlSchedulerServerPanel_contraints.gridwidth = 4; // GRID WIDTH
        pnlSchedulerServerPanel_contraints.gridheight = 1; // Here the number of cells that a
        // component spans vertically in
        // the display area
        pnlSchedulerServerPanel_contraints.weightx = 1.0; // Here the relative horizontal size of the
                                       // cell in comparison to other
                                       // components in the same row.
        pnlSchedulerServerPanel_contraints.weighty = 1.0; // Here the relative vertical size of the
                                       // cell in comparison to other
                                       // components in the same column.
        pnlSchedulerServerPanel_contraints.anchor = GridBagConstraints.NORTHWEST; // ANCHOR AS REQUIRED
        pnlSchedulerServerPanel_contraints.fill = GridBagConstraints.HORIZONTAL; // FILL AS REQUIRED
        // The 5-pixel bottom inset separates the server chooser from the panels below it.
        pnlSchedulerServerPanel_contraints.insets = new Insets(0, 0, 5, 0); // TOP, LEFT, BOTTOM, RIGHT
        pnlSchedulerServerPanel_contraints.ipadx = 0; // X DIR PADDING
        pnlSchedulerServerPanel_contraints.ipady = 0; // Y DIR PADDING
        this.add(m_pnlSchedulerServerPanel, pnlSchedulerServerPanel_contraints);

        GridBagConstraints pnlScheduledFlowsPanel_contraints = new GridBagConstraints();
        pnlScheduledFlowsPanel_contraints.gridx = 0; // GRID X
        pnlScheduledFlowsPanel_contraints.gridy = 1; // GRID Y
        pnlScheduledFlowsPanel_contraints.gridwidth = 1; // GRID WIDTH
        pnlScheduledFlowsPanel_contraints.gridheight = 3; // Here the number of cells that a component
        // spans vertically in the display area
        pnlScheduledFlowsPanel_contraints.weightx = 1.0; // Here the relative horizontal size of the
                                       // cell in comparison to other
                                       // components in the same row.
        pnlScheduledFlowsPanel_contraints.weighty = 1.0; // Here the relative vertical size of the
                                       // cell in comparison to other
                                       // components in the same column.
        pnlScheduledFlowsPanel_contraints.anchor = GridBagConstraints.NORTHWEST; // ANCHOR AS REQUIRED
        pnlScheduledFlowsPanel_contraints.fill = GridBagConstraints.HORIZONTAL; // FILL AS REQUIRED
        pnlScheduledFlowsPanel_contraints.insets = new Insets(0, 0, 0, 0); // TOP, LEFT, BOTTOM, RIGHT
        pnlScheduledFlowsPanel_contraints.ipadx = 0; // X DIR PADDING
        pnlScheduledFlowsPanel_contraints.ipady = 0; // Y DIR PADDING
        this.add(m_pnlScheduledFlowsPanel, pnlScheduledFlowsPanel_contraints);

        GridBagConstraints pnlFlowHistoryPanel_contraints = new GridBagConstraints();
        pnlFlowHistoryPanel_contraints.gridx = 1; // GRID X
        pnlFlowHistoryPanel_contraints.gridy = 1; // GRID Y
        pnlFlowHistoryPanel_contraints.gridwidth = 2; // GRID WIDTH
        pnlFlowHistoryPanel_contraints.gridheight = 3; // Here the number of cells that a component
        // spans vertically in the display area
        pnlFlowHistoryPanel_contraints.weightx = 1.0; // Here the relative horizontal size of the
                                       // cell in comparison to other
                                       // components in the same row.
        pnlFlowHistoryPanel_contraints.weighty = 1.0; // Here the relative vertical size of the
                                       // cell in comparison to other
                                       // components in the same column.
        pnlFlowHistoryPanel_contraints.anchor = GridBagConstraints.NORTHWEST; // ANCHOR AS REQUIRED
        pnlFlowHistoryPanel_contraints.fill = GridBagConstraints.HORIZONTAL; // FILL AS REQUIRED
        pnlFlowHistoryPanel_contraints.insets = new Insets(0, 0, 0, 0); // TOP, LEFT, BOTTOM, RIGHT
        pnlFlowHistoryPanel_contraints.ipadx = 0; // X DIR PADDING
        pnlFlowHistoryPanel_contraints.ipady = 0; // Y DIR PADDING
        this.add(m_pnlFlowHistoryPanel, pnlFlowHistoryPanel_contraints);

        GridBagConstraints pnlFlowDefinitionPanel_contraints = new GridBagConstraints();
        pnlFlowDefinitionPanel_contraints.gridx = 3; // GRID X
        pnlFlowDefinitionPanel_contraints.gridy = 1; // GRID Y
        pnlFlowDefinitionPanel_contraints.gridwidth = 1; // GRID WIDTH
        pnlFlowDefinitionPanel_contraints.gridheight = 2; // Here the number of cells that a component
        // spans vertically in the display area
        pnlFlowDefinitionPanel_contraints.weightx = 1.0; // Here the relative horizontal size of the
                                       // cell in comparison to other
                                       // components in the same row.
        pnlFlowDefinitionPanel_contraints.weighty = 1.0; // Here the relative vertical size of the
                                       // cell in comparison to other
                                       // components in the same column.
        pnlFlowDefinitionPanel_contraints.anchor = GridBagConstraints.NORTHWEST; // ANCHOR AS REQUIRED
        pnlFlowDefinitionPanel_contraints.fill = GridBagConstraints.HORIZONTAL; // FILL AS REQUIRED
        pnlFlowDefinitionPanel_contraints.insets = new Insets(0, 0, 0, 0); // TOP, LEFT, BOTTOM, RIGHT
        pnlFlowDefinitionPanel_contraints.ipadx = 0; // X DIR PADDING
        pnlFlowDefinitionPanel_contraints.ipady = 0; // Y DIR PADDING
        this.add(m_pnlFlowDefinitionPanel, pnlFlowDefinitionPanel_contraints);

        GridBagConstraints pnlRunningJobsPanel_contraints = new GridBagConstraints();
        pnlRunningJobsPanel_contraints.gridx = 3; // GRID X
        pnlRunningJobsPanel_contraints.gridy = 3; // GRID Y
        pnlRunningJobsPanel_contraints.gridwidth = 1; // GRID WIDTH
        pnlRunningJobsPanel_contraints.gridheight = 2; // Here the number of cells that a component
        // spans vertically in the display area
        pnlRunningJobsPanel_contraints.weightx = 1.0; // Here the relative horizontal size of the cell
                                       // in comparison to other
                                       // components in the same row.
        pnlRunningJobsPanel_contraints.weighty = 1.0; // Here the relative vertical size of the cell
                                       // in comparison to other
                                       // components in the same column.
        pnlRunningJobsPanel_contraints.anchor = GridBagConstraints.NORTHWEST; // ANCHOR AS REQUIRED
        pnlRunningJobsPanel_contraints.fill = GridBagConstraints.HORIZONTAL; // FILL AS REQUIRED
        pnlRunningJobsPanel_contraints.insets = new Insets(0, 0, 0, 0); // TOP, LEFT, BOTTOM, RIGHT
        pnlRunningJobsPanel_contraints.ipadx = 0; // X DIR PADDING
        pnlRunningJobsPanel_contraints.ipady = 0; // Y DIR PADDING
        this.add(m_pnlRunningJobsPanel, pnlRunningJobsPanel_contraints);

        GridBagConstraints pnlJobRenderersPanel_contraints = new GridBagConstraints();
        pnlJobRenderersPanel_contraints.gridx = 0; // GRID X
        pnlJobRenderersPanel_contraints.gridy = 4; // GRID Y
        pnlJobRenderersPanel_contraints.gridwidth = 3; // GRID WIDTH
        pnlJobRenderersPanel_contraints.gridheight = 1; // Here the number of cells that a component
        // spans vertically in the display area
        pnlJobRenderersPanel_contraints.weightx = 1.0; // Here the relative horizontal size of the cell
                                       // in comparison to other
                                       // components in the same row.
        pnlJobRenderersPanel_contraints.weighty = 1.0; // Here the relative vertical size of the cell
                                       // in comparison to other
                                       // components in the same column.
        pnlJobRenderersPanel_contraints.anchor = GridBagConstraints.NORTHWEST; // ANCHOR AS REQUIRED
        pnlJobRenderersPanel_contraints.fill = GridBagConstraints.HORIZONTAL; // FILL AS REQUIRED
        pnlJobRenderersPanel_contraints.insets = new Insets(0, 0, 0, 0); // TOP, LEFT, BOTTOM, RIGHT
        pnlJobRenderersPanel_contraints.ipadx = 0; // X DIR PADDING
        pnlJobRenderersPanel_contraints.ipady = 0; // Y DIR PADDING
        this.add(m_pnlJobRenderersPanel, pnlJobRenderersPanel_contraints);

        GridBagConstraints pnlMessageQueuesPanel_contraints = new GridBagConstraints();
        pnlMessageQueuesPanel_contraints.gridx = 0; // GRID X
        pnlMessageQueuesPanel_contraints.gridy = 5; // GRID Y
        pnlMessageQueuesPanel_contraints.gridwidth = 5; // GRID WIDTH
        pnlMessageQueuesPanel_contraints.gridheight = 1; // Here the number of cells that a component
        // spans vertically in the display area
        pnlMessageQueuesPanel_contraints.weightx = 1.0; // Here the relative horizontal size of the cell
                                         // in comparison to other
                                         // components in the same row.
        pnlMessageQueuesPanel_contraints.weighty = 1.0; // Here the relative vertical size of the cell
                                         // in comparison to other
                                         // components in the same column.
        pnlMessageQueuesPanel_contraints.anchor = GridBagConstraints.NORTHWEST; // ANCHOR AS REQUIRED
        pnlMessageQueuesPanel_contraints.fill = GridBagConstraints.BOTH; // FILL AS REQUIRED
        pnlMessageQueuesPanel_contraints.insets = new Insets(0, 0, 0, 0); // TOP, LEFT, BOTTOM, RIGHT
        pnlMessageQueuesPanel_contraints.ipadx = 0; // X DIR PADDING
        pnlMessageQueuesPanel_contraints.ipady = 0; // Y DIR PADDING
        this.add(m_pnlMessageQueuesPanel, pnlMessageQueuesPanel_contraints);
    }

    /**
     * Method for getting the selected Scheduler.
     * 
     * @return  The selected scheduling server, or null if none is selected.
     */
    public SchedulerServerInfo getScheduler() {
        if ( m_pnlSchedulerServerPanel != null ) {
            return m_pnlSchedulerServerPanel.getSelectedServer();
        }
        return null;
    }

    /**
     * True when the server panel validates, or when there is no server panel; false otherwise.
     */
    public boolean validateData() {
        boolean verifyOK = false;
        if ( m_pnlSchedulerServerPanel != null ) {
            if ( m_pnlSchedulerServerPanel.validateData()) {
                return true;
            }
        } else {
            verifyOK = true;
        }
        // we haven't set success, so we error.
        return verifyOK;
    }

    /**
     * When the parent has completed, and we have all the required information,
     * this will  be invoked.
     */
    public boolean onParentOK() {
        if ( super.onParentOK()) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns the cached scheduling server for sch, obtaining or reconnecting it as needed. A
     * cached server is reused at once only when it is connected and its server component id equals
     * sch's id. While connecting fails, a login dialog is shown again and again, so this call can
     * block on user input. Null comes back when no server object can be obtained, or when the user
     * cancels the dialog.
     */
    @SuppressWarnings("unchecked")
    private Scheduler getScheduler(SchedulerServerInfo sch) {
        // check if already connected
        if ( m_scheduler != null && m_scheduler.isConnected() && 
              m_scheduler.getServerComponent().getId().equals(sch.getId())) {
            return m_scheduler;
        }
        // A new server object is requested only when none is cached or the cached one has a
        // different id. A cached, disconnected server with the same id is kept and reconnected
        // below. A SchedulerException here drops the cached server and is printed only in debug
        // mode.
        if ( m_scheduler == null || !m_scheduler.getServerComponent().getId().equals(sch.getId())) {
            try {
                ServerUtilities serverUtil = m_schmgr.getServerUtilities();
                m_scheduler = serverUtil.getSchedulingServer(sch);
            } catch ( SchedulerException e ) {
                m_scheduler = null;
                if ( ScheduleManager.isDebug()) {
                    System.err.println("ERROR: getScheduler: "+e.toString());
                }
            }
        }
        
        // no scheduling server could be obtained
        if ( m_scheduler == null ) {
            return null;
        }
        
        if ( m_scheduler.isConnected()) {
            return m_scheduler;
        }
        
        // not connected
        boolean keepTrying = true;
        String user = sch.getUsername();
        // The first attempt uses the user name stored on sch and the password held by the server
        // object. The cast requires m_scheduler to be a SchedulerIMPL.
        SealedString pass = ((SchedulerIMPL)m_scheduler).getSchServerInfoPasswordSealedString();
        
        // Each failed connect shows the login dialog. OK retries with the entered
        // credentials. Cancel ends the loop and the method returns null. Any other value
        // retries with the credentials already in use.
        while ( keepTrying ) {
            // try a connect
            if ( m_schmgr.connectToSchedulingServer(sch, user, pass )) {
                keepTrying = false;
                return m_scheduler;
            }
            // we are here, so we did not connect.
            //    give the user a chance to verify the userid and password.
            String loginTitle = m_bundle.messageString("SchedulerConsolePanel.Logon.title.fmt", sch.getName());
            LoginDialog dialog = new LoginDialog(m_schmgr.getMainFrame(), loginTitle);
            // The name is prefilled from sch, so a name entered in an earlier round shows up again
            // only if it was cached below.
            dialog.setUserName(sch.getUsername());
            dialog.setPasswordSealedString(((SchedulerIMPL)m_scheduler).getSchServerInfoPasswordSealedString());
            dialog.makeVisible();
            if ( dialog.getReturnValue() == StandardDialog.OK ) {
                user = dialog.getUserName();
                pass = dialog.getPasswordSealedString();
                // Credentials are written back into sch only when password caching is allowed. The
                // sealed password is stored as a plain String, and a null password is stored as
                // null.
                if ( m_schmgr.isAllowPasswordCache()) {
                    // save in store.
                    sch.setUsername(user);
                    sch.setPassword((pass != null) ? String.valueOf(pass.getCharacters()) : null);
                }
                // fall through and we go around again.
            } else if ( dialog.getReturnValue() == StandardDialog.CANCEL ) {
                // this is not what we want, so let's break out.
                keepTrying=false;
            }
        }
        
        return null;
    }
    
    /**
     * Get a console, making sure that we use the last-known good scheduling server
     * @param sch 
     * @return
     */
    private IConsole getConsole(SchedulerServerInfo sch) {
        // The cast lets null through, so callers must check for null before use.
        IConsole console = (IConsole) getScheduler(sch);
        return console;
    }
    
    /**
     * Get a configuration, making sure that we use the last-known good scheduling server
     * @param sch 
     * @return
     */
    private IConfiguration getConfiguration(SchedulerServerInfo sch) {
        // Configuration access is given only for servers that show message queues; otherwise null
        // is returned.
        if ( sch.showMessageQueues()) {
            IConfiguration configuration = (IConfiguration) getScheduler(sch);
            return configuration;
        }
        return null;
    }
    
    /**
     * The fetch helpers share one pattern. The main frame shows the wait cursor, and the finally
     * block restores the default cursor on every return and every exception. Any exception yields
     * null. For flows, a missing console also yields null.
     */
    private List<ScheduledFlowInfo> getFlows(SchedulerServerInfo sch) {
        IConsole console = getConsole(sch);
        m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            if ( console != null ) {
                List scheduledFlows = console.getScheduledFlows(sch.getId(), sch.getUsername());
                return scheduledFlows;
            }
        } catch ( Exception e ) {
            return null;
        } finally {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        return null;
    }
    
    /**
     * Loads the history of flow from the server selected in the combo box. Only entries whose flow
     * name equals flow's name exactly are kept, and each is copied into the model FlowHistory.
     * Returns an empty list when none match, and null when there is no console or on any
     * exception.
     */
    @SuppressWarnings("unchecked")
    private List<FlowHistory> getHistories(ScheduledFlowInfo flow) {
        List<FlowHistory> list = new ArrayList<FlowHistory>();
        SchedulerServerInfo sch = getScheduler();
        IConsole console = getConsole(sch);
        m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            if ( console != null ) {
                List<com.ralnoro.scheduler.api.servers.FlowHistory> histories = 
                    console.getFlowHistoryList(flow.getName(), flow.getScheduledUserIdDataBinding(), 0);
                if ( histories != null && histories.size() > 0 ) {
                    Iterator<com.ralnoro.scheduler.api.servers.FlowHistory> it = histories.iterator();
                    while ( it.hasNext()) {
                        com.ralnoro.scheduler.api.servers.FlowHistory hist = it.next();
                        if ( hist.getFlowName().equals(flow.getName())) {
                            FlowHistory history = new FlowHistory();
                            history.setFlowNameDataBinding(hist.getFlowName());
                            history.setErrorCodeDataBinding(hist.getErrorCode());
                            history.setInstanceNameDataBinding(hist.getInstanceName());
                            history.setSchedulerFlowNameDataBinding(hist.getSchedulerFlowName());
                            history.setStateDataBinding(hist.getState());
                            history.setStatusDataBinding(hist.getStatus());
                            history.setIdDataBinding(hist.getID());
                            // Start and finish dates are converted to calendars only when present;
                            // a missing one is left unset on the model object.
                            if ( hist.getStartTime() != null ) {
                                Calendar time = new GregorianCalendar();
                                time.setTime(hist.getStartTime());
                                history.setStartTimeDataBinding(time);
                            }
                            if ( hist.getFinishTime() != null ) {
                                Calendar time = new GregorianCalendar();
                                time.setTime(hist.getFinishTime());
                                history.setFinishTimeDataBinding(time);
                            }
                            list.add(history);
                        }
                    }
                }
            } else {
                return null;
            }
        } catch ( Exception e ) {
            return null;
        } finally {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        return list;
    }
    
    /**
     * Returns the flow definition text. Returns null when there is no console, when the flow has
     * no definition id, or on any exception.
     */
    private String getInfo(ScheduledFlowInfo flow) {
        SchedulerServerInfo sch = getScheduler();
        IConsole console = getConsole(sch);
        m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            if ( console != null && flow.getFlowDefinitionIdDataBinding() != null ) {
                String flowDefinition = console.getFlowDefinition(flow.getFlowDefinitionIdDataBinding());
                return flowDefinition;
            }
        } catch ( Exception e ) {
            return null;
        } finally {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        return null;
    }
    
    /**
     * Same pattern as getFlows: null when there is no console or on any exception.
     */
    private List<RunHistory> getRunningJobs(SchedulerServerInfo sch) {
        IConsole console = getConsole(sch);
        m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            if ( console != null ) {
                List runningJobs = console.getRunningJobs(sch.getId(), sch.getUsername());
                return runningJobs;
            }
        } catch ( Exception e ) {
            return null;
        } finally {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        return null;
    }
    
    /**
     * Unlike getFlows, a missing console yields an empty list here; only an exception yields null.
     */
    private List<JobRendererInfo> getRenderers(SchedulerServerInfo sch) {
        List<JobRendererInfo> retValue = null;
        IConsole console = getConsole(sch);
        m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            if ( console != null ) {
                retValue = console.getJobRenderers(sch.getId());
            } else {
                retValue = new ArrayList<JobRendererInfo>();
            }
        } catch ( Exception e ) {
            return null;
        } finally {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        return retValue;
    }

    /**
     * An empty list also results when getConfiguration returns null, which includes every server
     * that does not show message queues.
     */
    private List<String> getMessageQueues(SchedulerServerInfo sch) {
        List<String> retValue = null;
        IConfiguration console = getConfiguration(sch);
        m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            if ( console != null ) {
                retValue = console.getMessageQueues(sch.getId());
            } else {
                retValue = new ArrayList<String>();
            }
        } catch ( Exception e ) {
            return null;
        } finally {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        return retValue;
    }
    
    private List<Object> getMessages(SchedulerServerInfo sch, String qname) {
        List<Object> retValue = null;
        IConfiguration console = getConfiguration(sch);
        m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            if ( console != null ) {
                retValue = console.browseMessageQueue(sch.getId(), qname);
            } else {
                retValue = new ArrayList<Object>();
            }
        } catch ( Exception e ) {
            return null;
        } finally {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        return retValue;
    }
    
    /**
     * The list that is reloaded depends on the type of the event source. FlowHistory reloads the
     * histories of the selected flow, ScheduledFlowInfo reloads the flow list, and RunHistory
     * reloads the running jobs.
     */
    private class myRefreshListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            if ( ae.getSource() instanceof FlowHistory ) {
                try {
                    ScheduledFlowInfo flow = m_pnlScheduledFlowsPanel.getSelectedFlow();
                    if ( flow != null ) {
                        List<FlowHistory> histories = getHistories(flow);
                        m_pnlFlowHistoryPanel.setHistories(histories);
                    }
                } finally{
                    m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            } else if ( ae.getSource() instanceof ScheduledFlowInfo ) {
                // getFlows restores the cursor itself, so this branch has no finally block of its
                // own.
                List<ScheduledFlowInfo> flows = getFlows(m_ssi);
                m_pnlScheduledFlowsPanel.setFlows(flows);
            } else if ( ae.getSource() instanceof RunHistory ) {
                try {
                    List<RunHistory> jobs = getRunningJobs(m_ssi);
                    m_pnlRunningJobsPanel.setJobs(jobs);
                } finally {
                    m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        }
    }
    
    /**
     * A trigger from the history table acts on the flow selected in the flow table. After a
     * successful trigger the histories are reloaded, and a null result leaves the current rows in
     * place.
     */
    private class myTriggerListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                ScheduledFlowInfo flow = null;
                String flowDefId = "";
                Object obj = ae.getSource();
                if ( obj instanceof ScheduledFlowInfo ) {
                    flow = ((ScheduledFlowInfo) obj);
                    flowDefId = flow.getFlowDefinitionIdDataBinding();
                } else if ( obj instanceof FlowHistory ) {
                    flow = m_pnlScheduledFlowsPanel.getSelectedFlow();
                    flowDefId = flow.getFlowDefinitionIdDataBinding();
                }
                IConsole console = getConsole(m_pnlSchedulerServerPanel.getSelectedServer());
                if ( console == null ) {
                    return;
                }
                boolean rc = console.triggerFlow(flowDefId);
                if ( rc ) {
                    List<FlowHistory> histories = getHistories(flow);
                    if ( histories != null ) {
                        m_pnlFlowHistoryPanel.setHistories(histories);
                    }
                }
            } finally {
                m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }
    
    /**
     * Holds the flow, marks it display-only, then reloads every panel through
     * refreshScheduledFlows. A SchedulerException is only printed.
     */
    private class myHoldListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                ScheduledFlowInfo flow = (ScheduledFlowInfo) ae.getSource();
                IConsole console = getConsole(m_pnlSchedulerServerPanel.getSelectedServer());
                if ( console == null ) {
                    return;
                }
                try {
                    console.holdFlow(flow.getFlowDefinitionIdDataBinding());
                    flow.setDisplayOnly(true);
                    refreshScheduledFlows();
                } catch ( SchedulerException e ) {
                    e.printStackTrace();
                }
            } finally {
                m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }
    
    /**
     * The inverse of hold: releases the flow, clears display-only, then reloads every panel.
     */
    private class myReleaseListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                ScheduledFlowInfo flow = (ScheduledFlowInfo) ae.getSource();
                IConsole console = getConsole(m_pnlSchedulerServerPanel.getSelectedServer());
                if ( console == null ) {
                    return;
                }
                console.releaseFlow(flow.getFlowDefinitionIdDataBinding());
                flow.setDisplayOnly(false);
                refreshScheduledFlows();
            } catch ( SchedulerException e ) {
                e.printStackTrace();
            } finally {
                m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }
    
    /**
     * Only ScheduledFlowInfo sources are acted on. On success the row is removed locally and the
     * history and definition panels are cleared, with no reload from the server.
     */
    private class myDeleteListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                IConsole console = getConsole(m_pnlSchedulerServerPanel.getSelectedServer());
                if ( console == null ) {
                    return;
                }
                Object obj = ae.getSource();
                if ( obj instanceof ScheduledFlowInfo ) {
                    ScheduledFlowInfo flow = ((ScheduledFlowInfo) obj);
                    boolean rc = console.deleteFlow(flow.getFlowDefinitionIdDataBinding());
                    if ( rc ) {
                        m_pnlScheduledFlowsPanel.removeFlow(flow);
                        m_pnlFlowHistoryPanel.setHistories(null);
                        m_pnlFlowDefinitionPanel.setText("");
                    }
                }
            } finally {
                m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }
    
    /**
     * A ScheduledFlowInfo source is killed by its schedule id, a FlowHistory source by its
     * instance name, and a RunHistory source by its parent (the flow instance it runs in). Each
     * success refreshes only the list the event came from.
     */
    private class myKillListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                IConsole console = getConsole(m_pnlSchedulerServerPanel.getSelectedServer());
                if ( console == null ) {
                    return;
                }
                Object obj = ae.getSource();
                boolean rc = false;
                if ( obj instanceof ScheduledFlowInfo ) {
                    ScheduledFlowInfo flow = (ScheduledFlowInfo) ae.getSource();
                    rc = console.killFlowInstance(flow.getScheduleIdDataBinding());
                    if ( rc ) {
                        List<ScheduledFlowInfo> flows = getFlows(m_ssi);
                        m_pnlScheduledFlowsPanel.setFlows(flows);
                    }
                } else if ( obj instanceof FlowHistory ) {
                    FlowHistory hist = (FlowHistory) ae.getSource();
                    rc = console.killFlowInstance(hist.getInstanceName());
                    if ( rc ) {
                        ScheduledFlowInfo flow = m_pnlScheduledFlowsPanel.getSelectedFlow();
                        if ( flow != null ) {
                            List<FlowHistory> histories = getHistories(flow);
                            m_pnlFlowHistoryPanel.setHistories(histories);
                        }
                    }
                } else if ( obj instanceof RunHistory ) {
                    RunHistory job = (RunHistory) ae.getSource();
                    rc = console.killFlowInstance(job.getParentNameDataBinding());
                    if ( rc ) {
                        m_pnlRunningJobsPanel.setJobs(getRunningJobs(m_ssi));
                    }
                }
            } catch ( SchedulerException e ) {
                e.printStackTrace();
            } finally {
                m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }
    
    /**
     * Output is looked up by the parent name and unique id of the RunHistory and shown in a
     * dialog.
     */
    private class myStdoutListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                RunHistory history = (RunHistory) ae.getSource();
                IConsole console = getConsole(m_pnlSchedulerServerPanel.getSelectedServer());
                if ( console == null ) {
                    return;
                }
                StringBuffer buf = console.getStandardOut(history.getParentNameDataBinding(),
                        history.getUniqueIdDataBinding());
                String title = m_bundle.getString("SchedulerConsolePanel.Stdout.Title.txt");
                ShowBufferDialog dia = new ShowBufferDialog(m_schmgr, buf, title);
                dia.makeVisible();
            } catch ( SchedulerException e ) {
                e.printStackTrace();
            } finally {
                m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }
    
    /**
     * Error output is looked up the same way as standard output in myStdoutListener.
     */
    private class myStderrListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                RunHistory history = (RunHistory) ae.getSource();
                IConsole console = getConsole(m_pnlSchedulerServerPanel.getSelectedServer());
                if ( console == null ) {
                    return;
                }
                StringBuffer buf = console.getStandardError(history.getParentNameDataBinding(),
                        history.getUniqueIdDataBinding());
                String title = m_bundle.getString("SchedulerConsolePanel.Stderr.Title.txt");
                ShowBufferDialog dia = new ShowBufferDialog(m_schmgr, buf, title);
                dia.makeVisible();
            } catch ( SchedulerException e ) {
                e.printStackTrace();
            } finally {
                m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }
    
    /**
     * Runs under a ProgressIndicator for the flow picked in the flow table. A null result from
     * either fetch leaves that panel's current content.
     */
    private class UpdateFlowUI implements Runnable {
        
        ScheduledFlowInfo flow;
        
        public UpdateFlowUI(ScheduledFlowInfo flow) {
           this.flow = flow;
        }
        
        @SuppressWarnings("synthetic-access")
        public void run() {
           List<FlowHistory> histories = getHistories(flow);
           if ( histories != null ) {
              m_pnlFlowHistoryPanel.setHistories(histories);
           }
           String text = getInfo(flow);
           if ( text != null ) {
              m_pnlFlowDefinitionPanel.setText(text);
           }
        }
    }
    
    private class UpdateFlowsUI implements Runnable {
        
        public UpdateFlowsUI() {
        }
        
        @SuppressWarnings({"synthetic-access", "unchecked"})
        public void run() {
        
           // The flow list is emptied first so rows of the previous selection are not left on view
           // while the new ones load.
           m_pnlScheduledFlowsPanel.setFlows(null);
           List<ScheduledFlowInfo> flows = getFlows(m_ssi);
           m_pnlScheduledFlowsPanel.setFlows(flows);

           // History and definition belong to a flow of the previous selection, so both are
           // cleared.
           m_pnlFlowHistoryPanel.setHistories(null);
           m_pnlFlowDefinitionPanel.setText("");
           List<RunHistory> jobs = getRunningJobs(m_ssi);
           // A null job list keeps the rows already shown.
           if ( jobs != null ) {
              m_pnlRunningJobsPanel.setJobs(jobs);
           }
           
           // JobRenderers
           if ( m_ssi.hasJobRenderers()) {
               List<JobRendererInfo> renderers = getRenderers(m_ssi);
              if ( renderers != null ) {
                 m_pnlJobRenderersPanel.setJobRenderers(renderers);
              }
              m_pnlJobRenderersPanel.setEnabled(true);
           } else {
              m_pnlJobRenderersPanel.setJobRenderers(null);
              m_pnlJobRenderersPanel.setEnabled(false);
           }
           
           // Message Queues
           if ( m_ssi.showMessageQueues()) {
              List<String> queues = getMessageQueues(m_ssi);
              // One shared placeholder list stands for every queue that is empty or whose browse
              // failed.
              List<Object> nomsgs = new ArrayList<Object>();
              nomsgs.add("<no messages>");
              // When the queue list is null, the panel keeps its previous queues and is still
              // enabled.
              if (queues != null ) {
                  // Built in the same order as queues, so position x pairs queue x with its
                  // messages.
                  List<List<Object>> messages = new ArrayList<List<Object>>();
                  Iterator<String> qit = queues.iterator();
                  while ( qit.hasNext() ) {
                     String qname = qit.next();
                     List<Object> qmessages = getMessages(m_ssi, qname);
                     if ( qmessages != null && qmessages.size() > 0 ) {
                        messages.add(qmessages);
                     } else {
                        messages.add(nomsgs);
                     }
                  }
                 m_pnlMessageQueuesPanel.setMessageQueues(queues, messages);
              }
              m_pnlMessageQueuesPanel.setEnabled(true);
           } else {
              m_pnlMessageQueuesPanel.setMessageQueues(null, null);
              m_pnlMessageQueuesPanel.setEnabled(false);
           }
        }
    }
}
