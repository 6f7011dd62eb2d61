/*
 * Shows one scheduler flow as a process flow diagram and sends the diagram's user actions back to
 * the schedule manager. getComponent builds the FlowPFDView lazily, once, under a lock shared by
 * all instances, and then wraps it in a PFDScrollView. A system property read in the constructor
 * decides how the panel is built: either preloaded with the flow's job and subflow lists, or fed
 * through an add-item dialog. The toolbar, context-menu and keyboard-reset methods build the panel
 * first if it does not exist yet. Inner listener classes handle schedule, save, close, delete,
 * property and event edits, and most of them show a wait cursor on the main frame while they run.
 * Closing or deleting ends in saveSettingsAndCleanUp, which sets the node, flow, panel and view
 * fields to null.
 */
package com.ralnoro.scheduler.schmgr;

import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.PluginChangeEvent;
import com.ralnoro.graphics.components.pfd.PFDScrollView;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.FileEventInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobEventInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.model.TimeEventInfo;
import com.ralnoro.scheduler.pfd.AddItemActionListener;
import com.ralnoro.scheduler.pfd.File;
import com.ralnoro.scheduler.pfd.FlowEventActionListener;
import com.ralnoro.scheduler.pfd.FlowPFDView;
import com.ralnoro.scheduler.pfd.Job;
import com.ralnoro.scheduler.pfd.Subflow;
import com.ralnoro.scheduler.pfd.Time;
import com.ralnoro.scheduler.schmgr.visuals.AddItemByFolderPanel;
import com.ralnoro.scheduler.server.ServerFlowInfo;
import com.ralnoro.scheduler.visuals.swing.JobPropertiesPanel;
import com.ralnoro.scheduler.visuals.swing.MessageUtil;
import com.ralnoro.scheduler.visuals.swing.StandardDialog;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Custom console view for a single flow node; each instance holds at most one diagram panel and
 * one scroll view wrapping it.
 */
public class FlowPFDScrollView implements CustomViewInterface {
    
    /**
     * Static, so all instances share one bundle; every message and dialog title below is looked up
     * here by key.
     */
    private static final PluginResourceBundle m_bundle = new PluginResourceBundle(FlowPFDScrollView.class);
    /**
     * Transient, so Java serialization skips it; the listeners read this node when an event fires,
     * to detach the view from it, refresh it or pass it to actions.
     */
    private transient FlowNode m_node;
    private ServerFlowInfo m_flow;
    /**
     * Stays null until getComponent (directly or through another method) builds it, and becomes
     * null again after saveSettingsAndCleanUp.
     */
    private FlowPFDView m_pfdPanel;
    /**
     * A non-null value tells getComponent that the whole build is done and the existing wrapper
     * can be returned.
     */
    private PFDScrollView m_view;
    private ScheduleManager m_schmgr;
    /**
     * Set only in the constructor; it chooses which FlowPFDView constructor getComponent calls and
     * whether refresh reloads the job and subflow lists.
     */
    private boolean m_noCircularCheck = false;

    /**
     * Only stores references and reads the system property; no Swing component is created until
     * getComponent runs.
     */
    public FlowPFDScrollView(ServerFlowInfo flow, ScheduleManager plugin,
            FlowNode node) {
        m_flow = flow;
        m_node = node;
        m_schmgr = plugin;

        /** sas.schedule.nocirculardependencycheck=true turns off the circular dependency check,
         *  which allows circular workflows like this:
         *  Job1 -> Job2
         *  Job2 -> Job3
         *  Job3 -> Job1
         */
        String noCircularCheckValue = System.getProperty("sas.schedule.nocirculardependencycheck");
        if (noCircularCheckValue != null) {
            // String.equals is case-sensitive, so only the exact value "true" sets the flag;
            // "TRUE", "yes" or any other value leaves it false.
            if (noCircularCheckValue.equals("true"))
                m_noCircularCheck = true;
        }
    }

    /**
     * Dereferences m_pfdPanel directly, so the panel must already have been built by getComponent.
     * A SchedulerException is shown as a warning dialog and is not passed on to the caller.
     */
    public void refresh() {
        try {
            m_pfdPanel.refresh(m_flow.getInfo());
            // When m_noCircularCheck is true, the panel was built without preloaded lists, so
            // there is nothing to reload.
            if (!m_noCircularCheck) {
                updateFlowList();
            }
        } catch (SchedulerException e) {
            MessageUtil.displayMessage(m_schmgr.getMainFrame(), e
                    .getLocalizedMessage(), m_bundle
                    .getString("FlowPFDScrollView.Title.txt"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * The panel is asked to save its own settings before its reference is dropped; reversing those
     * two steps would cause a null dereference. The manager and the flag are kept.
     */
    public void saveSettingsAndCleanUp() {
        m_node = null;
        m_flow = null;
        m_pfdPanel.saveSettingsAndCleanUp();
        m_pfdPanel = null;
        m_view = null;
    }

    /**
     * Plugin change events are ignored by this view.
     */
    public void pluginChange(PluginChangeEvent evt) {
    }

    /**
     * Static lock, so panel construction is serialized across every flow view, not just within
     * this instance.
     */
    private static Object critsect = new Object();

    /**
     * If the panel is missing, getComponent builds both the panel and the scroll view. Java
     * monitors are reentrant, so getComponent taking critsect again inside this block does not
     * deadlock.
     */
    public List getToolBarActions() {
        if (m_pfdPanel == null) {
            synchronized (critsect) {
                getComponent();
            }
        }
        return m_pfdPanel.getToolBarActions();
    }

    public List getContextMenuActions() {
        if (m_pfdPanel == null) {
            synchronized (critsect) {
                getComponent();
            }
        }
        return m_pfdPanel.getContextMenuActions();
    }

    public NodeInterface getNode() {
        return m_node;
    }

    /**
     * Listeners read m_node only when an event fires, so replacing the node here redirects any
     * later actions to the new node.
     */
    public void setNode(FlowNode node) {
        m_node = node;
    }

    /**
     * The panel is built first if needed. The order is disable then enable, so the keyboard always
     * ends up enabled.
     */
    public void resetPFDKeyboard() {
        if (m_pfdPanel == null) {
            synchronized (critsect) {
                getComponent();
            }
        }

        m_pfdPanel.setKeyboardEnabled(false);
        m_pfdPanel.setKeyboardEnabled(true);
    }

    /**
     * Removes diagram nodes whose job or subflow name is no longer in the flow's job name list;
     * only Job and Subflow objects are checked, and all others stay. Example: the flow lists [A,
     * B] and the diagram holds job A, job C and subflow B, so only C is removed.
     */
    public void resetView() {
        // Remove any references to deleted jobs

        // First, get list of current jobs in flow
        List flowjoblist = m_flow.getJobNames();

        List nodes = m_pfdPanel.getJobs();
        Iterator it = nodes.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            // Job and Subflow are handled in separate branches, but both are matched the same way:
            // by getInfo().getName() against the flow's names.
            if (obj instanceof Job) {
                Job job = (Job) obj;
                if (!flowjoblist.contains(job.getInfo().getName())) {
                    // Remove it from the PFD view
                    m_pfdPanel.removeJob(job);
                }
            } else if (obj instanceof Subflow) {
                Subflow sflow = (Subflow) obj;
                if (!flowjoblist.contains(sflow.getInfo().getName())) {
                    // Remove it from the PFD view
                    m_pfdPanel.removeJob(sflow);
                }
            }
        }
    }
    /**
     * Fetches fresh lists for the flow's current job names and hands them to the panel. The wait
     * cursor is shown while the manager call runs, and the panel must already exist.
     */
    public void updateFlowList() {
        // Refresh the job and subflow lists shown in the PFD view
        m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        List<String> flowjoblist = m_flow.getJobNames(); // Get list of current jobs in flow
        // The manager returns a two-element list: index 0 holds the jobs and index 1 holds the
        // subflows, both derived from the flow id and its current job names.
        List list = m_schmgr.getJobAndSubflowLists(m_flow.getId(),flowjoblist, false);
        List jobs = (List) list.get(0);
        List subflows = (List) list.get(1);
        m_pfdPanel.updateLists(jobs, subflows);
        m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Builds lazily with a double null check: once on m_view, then on m_pfdPanel inside the shared
     * lock. When a panel already exists but has no wrapper, only the PFDScrollView is created.
     */
    public Component getComponent() {
        if (m_view == null) {
            if (m_pfdPanel == null) {
                synchronized (critsect) {
                    // Flag false: the panel is constructed with the preloaded job and subflow
                    // lists. Flag true: the panel gets an add-item listener instead and collects
                    // items through a dialog.
                    if (!m_noCircularCheck) {
                        List<String> flowjoblist = m_flow.getJobNames();
                        List list = m_schmgr.getJobAndSubflowLists(m_flow.getId(), flowjoblist, false);
                        List joblist = (List) list.get(0);
                        List flowlist = (List) list.get(1);
                        // With a scheduler assigned, the panel also receives the job properties,
                        // time event and file event listeners. Without one, it receives only the
                        // schedule, save, close and delete listeners.
                        if (m_flow.hasScheduler()) {
                            m_pfdPanel = new FlowPFDView(
                                    m_schmgr.getMainFrame(), m_flow.getInfo(),
                                    joblist, flowlist, new myScheduleListener(),
                                    new mySaveListener(), new myCloseListener(),
                                    new myDeleteListener(),
                                    new myJobPropertiesListener(), new myTimeEventListener(),
                                    new myTimePropertiesListener(), new myFileEventListener(),
                                    new myFilePropertiesListener());
                        } else {
                            m_pfdPanel = new FlowPFDView(
                                    m_schmgr.getMainFrame(), m_flow.getInfo(),
                                    joblist, flowlist, new myScheduleListener(),
                                    new mySaveListener(), new myCloseListener(),
                                    new myDeleteListener());
                        }
                        // The flow properties listener and the circular-check listener are
                        // installed in both branches, whatever the flag's value.
                        m_pfdPanel
                                .setFlowPropertyListener(new myFlowPropertiesListener());
                        m_pfdPanel.setCircularListener(new myCircularcheckListener()); 
                                                               
                    } else {
                        m_flow.getJobNames();
                        if (m_flow.hasScheduler()) {
                            // Same choice between a scheduler and no scheduler as above, but the
                            // add-item listener takes the place of the two preloaded lists.
                            m_pfdPanel = new FlowPFDView(
                                    m_schmgr.getMainFrame(), m_flow.getInfo(),
                                    new myAddItemListener(), new myScheduleListener(),
                                    new mySaveListener(), new myCloseListener(),
                                    new myDeleteListener(),
                                    new myJobPropertiesListener(), new myTimeEventListener(),
                                    new myTimePropertiesListener(), new myFileEventListener(),
                                    new myFilePropertiesListener());
                        } else {
                            m_pfdPanel = new FlowPFDView(
                                    m_schmgr.getMainFrame(), m_flow.getInfo(),
                                    new myAddItemListener(), new myScheduleListener(),
                                    new mySaveListener(), new myCloseListener(),
                                    new myDeleteListener());
                        }
                        m_pfdPanel
                                .setFlowPropertyListener(new myFlowPropertiesListener());
                        m_pfdPanel.setCircularListener(new myCircularcheckListener()); 
                    }
                }
            }
            // Created only when m_view was null; any later call returns this same wrapper.
            m_view = new PFDScrollView(m_pfdPanel);
        }

        return m_view;
    }

    /**
     * The event source is the FlowInfo coming from the diagram. It is wrapped in a new
     * ServerFlowInfo, so scheduling acts on the diagram's copy rather than on m_flow, and the
     * finally block always restores the default cursor.
     */
    private class myScheduleListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                FlowInfo finfo = (FlowInfo) ae.getSource();
                ServerFlowInfo info = new ServerFlowInfo(finfo, m_schmgr.getServerUtilities(), m_schmgr);
                ScheduleFlowAction action = new ScheduleFlowAction(info, m_schmgr, m_node);
                // ScheduleFlowAction is invoked directly, with a null event, because all the
                // context it needs was passed to its constructor.
                action.actionPerformed(null);
            } finally {
                m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    /**
     * Detaches this view from the node, deletes the flow, then clears this view. Cleanup must come
     * last because it sets m_node to null, and DeleteFlowAction is given m_node.
     */
    private class myDeleteListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                m_node.setCustomView(null);
                FlowInfo finfo = (FlowInfo) ae.getSource();
                ServerFlowInfo info = new ServerFlowInfo(finfo, m_schmgr.getServerUtilities(), m_schmgr);
                DeleteFlowAction action = new DeleteFlowAction(info, m_schmgr, m_node);
                action.actionPerformed(null);
                saveSettingsAndCleanUp();
            } finally {
                m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    /**
     * resetInfo reports failure by returning false. On success the node is refreshed, the dirty
     * mark is cleared and a confirmation is shown. On failure there may be one retry, and if the
     * save still fails an error is shown and the panel stays dirty.
     */
    private class mySaveListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                FlowInfo info = (FlowInfo) ae.getSource();
                try {
                    boolean ok = m_flow.resetInfo(info); // Save the FlowInfo object got from PFD panel

                    if (ok) {
                        m_schmgr.refreshNodeFromInfo(m_node, info); // refresh the node with the updated FlowInfo
                        m_pfdPanel.clearDirty();
                        MessageUtil.displayMessage(m_schmgr.getMainFrame(),
                                m_bundle.getString("FlowPFDScrollView.FlowSavedToMetadata.fmt"),
                                m_bundle.getString("FlowPFDScrollView.Title.txt"),
                                JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        // This is a presence check only: any value of the property, even an empty
                        // one, enables a single retry of the same resetInfo call.
                        if (System.getProperty("sas.sch.RecoverOnMetadataWriteFailure") != null) {
                            if (ScheduleManager.isDebug())
                                System.err.println("INFO: attempting to recover from metadata write failure.");
                            ok = m_flow.resetInfo(info);
                            if (ok) {
                                m_schmgr.refreshNodeFromInfo(m_node, info); // refresh the node with the updated FlowInfo
                            }
                        }
                        if (ok) {
                            m_pfdPanel.clearDirty();
                            MessageUtil.displayMessage(m_schmgr.getMainFrame(),
                                    m_bundle.getString("FlowPFDScrollView.FlowSavedToMetadata.fmt"),
                                    m_bundle.getString("FlowPFDScrollView.Title.txt"),
                                    JOptionPane.INFORMATION_MESSAGE);
                        } else {
                            if (ScheduleManager.isDebug())
                                System.err.println("ERROR: metadata write failed.");

                            MessageUtil.displayMessage(m_schmgr.getMainFrame(),
                                    m_bundle.messageString("FlowPFDScrollView.CannotSaveFlowToMetadata.fmt",new SecurityException()),
                                    m_bundle.getString("FlowPFDScrollView.Title.txt"),
                                    JOptionPane.ERROR_MESSAGE);
                            // Marking the panel dirty keeps the unsaved changes flagged, so the
                            // user can try saving again.
                            m_pfdPanel.markDirty();
                        }
                    }
                } catch (SchedulerException ex) {
                    if (ScheduleManager.isDebug())
                        ex.printStackTrace();
                    MessageUtil.displayMessage(m_schmgr.getMainFrame(),
                            m_bundle.messageString("FlowPFDScrollView.CannotSaveFlowToMetadata.fmt", ex),
                            m_bundle.getString("FlowPFDScrollView.Title.txt"),
                            JOptionPane.ERROR_MESSAGE);
                }
            } finally {
                m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    /**
     * Acts only when the event's source panel equals this view's panel, so a close event from a
     * different panel changes nothing here.
     */
    private class myCloseListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                FlowPFDView panel = (FlowPFDView) ae.getSource();
                if (m_pfdPanel.equals(panel)) {
                    m_node.setCustomView(null);
                    m_node.refreshUI();
                    // Runs after the node has been detached and refreshed, because cleanup sets
                    // m_node to null.
                    saveSettingsAndCleanUp();
                }
            } finally {
                m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    /**
     * The source is either a diagram Job node or a bare JobInfo, and node stays null in the
     * JobInfo case. Subflows open the flow property action. Ordinary jobs use the scheduler's
     * advanced dialog when a scheduler is assigned and reachable, and otherwise fall back to local
     * editing.
     */
    private class myJobPropertiesListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                Job node = null;
                JobInfo info = null;
                String title = "";
                Object obj = ae.getSource();
                if (obj instanceof Job) {
                    node = (Job) obj;
                    info = node.getInfo();
                    title = info.getName();
                } else if (obj instanceof JobInfo) {
                    info = (JobInfo) obj;
                    title = info.getName();
                }
                // A subflow's properties are the flow properties, so PropertyAction runs on m_node
                // with m_flow as the event source, and the panel is marked dirty if the action
                // reports a change.
                if (info.isSubflow()) {
                    m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    PropertyAction prop = new PropertyAction(m_node,m_schmgr,false);
                    prop.actionPerformed(new ActionEvent(m_flow,
                            ActionEvent.ACTION_PERFORMED, null));
                    
                    if (m_pfdPanel != null) {
                        //  Though unlikely, the flow may have been closed in the interim
                        if (prop.isDirty()) m_pfdPanel.markDirty();
                    }
                    m_schmgr.getMainFrame()
                            .setCursor(
                                    Cursor
                                            .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                } else {
                    if (m_flow.getInfo().getScheduler() != null) { // The flow has a scheduler assigned
                        // When the connection check fails, a warning is shown and the same local
                        // editing as in the no-scheduler branch below is used.
                        if (m_schmgr.checkSchedulerConnectionForProperties(m_flow)) {
                            SchedulerServerInfo scheduler = m_flow.getInfo().getScheduler();
                            // OK means the dialog was accepted. Only then, and only for
                            // a node in the diagram, is the title refreshed, and only when the
                            // generated name differs from the current one.
                            int rc = m_schmgr.showJobAdvanceProperties(title,info, m_flow, scheduler);
                            if (rc == StandardDialog.OK && node != null) {
                                String namestr = node.getTitleText();
                                if (!namestr.equals(JobEventInfo.genName(info)))
                                    node.setTitleText(JobEventInfo.genName(info));
                            }
                        } else
                        {
                            MessageUtil.displayMessage(
                                m_schmgr.getMainFrame(),m_bundle.getString("FlowPFDScrollView.CannotConnectToScheduler.txt"),
                                m_bundle.getString("FlowPFDScrollView.Title.txt"),
                                JOptionPane.WARNING_MESSAGE);
                        
                            if (node != null) {
                                // The node's properties listener is set to null while customize
                                // runs and then set to this listener afterwards, whatever it was
                                // before.
                                node.setPropertiesListener(null);
                                node.customize(m_pfdPanel);
                                node.setPropertiesListener(this);
                            } else if (info != null) {
                                // The command line is overwritten only when the manager returns
                                // one; on null, the JobInfo keeps its current value. The dialog's
                                // result is not checked.
                                String cmd = m_schmgr.getJobCommandline(info);
                                if (cmd != null)
                                    info.setCommandLine(cmd);
                                JobPropertiesPanel panel = new JobPropertiesPanel(info);
                                StandardDialog dlg = new StandardDialog(m_schmgr.getMainFrame(),title, true);
                                dlg.setMainPanel(panel);
                                dlg.setHelpProduct("scheduler");
                                dlg.setHelpTopic("window_job_properties");
                                dlg.makeVisible();
                            }                                
                        }
                    } else
                    if (node != null) {
                        node.setPropertiesListener(null);
                        node.customize(m_pfdPanel);
                        node.setPropertiesListener(this);
                    } else if (info != null) {
                        String cmd = m_schmgr.getJobCommandline(info);
                        if (cmd != null)
                            info.setCommandLine(cmd);
                        JobPropertiesPanel panel = new JobPropertiesPanel(info);
                        StandardDialog dlg = new StandardDialog(m_schmgr.getMainFrame(),title, true);
                        dlg.setMainPanel(panel);
                        dlg.setHelpProduct("scheduler");
                        dlg.setHelpTopic("window_job_properties");
                        dlg.makeVisible();
                    }
                }
            } finally {
                m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    /**
     * Handles a newly added time node. The flow's scheduler is stored in the event info before the
     * dialog opens, and on OK setInfo installs the info on the node. If the flow has no scheduler,
     * only the cursor changes.
     */
    private class myTimeEventListener implements FlowEventActionListener {
        /**
         * The caller reads this through getReturnValue after actionPerformed, and OK means the
         * event dialog was accepted. It is not reset on each call, so when no dialog is shown the
         * previous result stays (0 before any).
         */
        private int returnValue;

        public int getReturnValue() {
            return returnValue;
        }

        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            Time node = (Time) ae.getSource();
            TimeEventInfo info = node.getInfo();
            String title = m_bundle.getString("FlowPFDScrollView.NewTimeEvent.Title.txt");
            SchedulerServerInfo scheduler = m_flow.getInfo().getScheduler();
            // With no scheduler assigned, no dialog or message appears and returnValue is left
            // unchanged.
            if (scheduler != null) {
                if (m_schmgr.checkSchedulerConnectionForFlowEvents(m_flow)) {
                    try {
                        info.setScheduler(scheduler);
                        returnValue = m_schmgr.showTimeEvent(title, info, scheduler);
                        if (returnValue == StandardDialog.OK && node != null) {
                            node.setInfo(info);
                        }
                    } catch (SchedulerException se) {
                        MessageUtil.displayMessage(m_schmgr.getMainFrame(), se.getLocalizedMessage(), m_bundle.getString("FlowPFDScrollView.Title.txt"),
                                JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                    }

                } else {
                    MessageUtil.displayMessage(m_schmgr.getMainFrame(),m_bundle.getString("FlowPFDScrollView.CannotConnectToScheduler.txt"),
                            m_bundle.getString("FlowPFDScrollView.Title.txt"),
                            JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                }
            }
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Edits an existing time node. Unlike myTimeEventListener, it neither sets the scheduler on
     * the info nor stores the result; on OK it calls updateInfo instead of setInfo.
     */
    private class myTimePropertiesListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            Time node = (Time) ae.getSource();
            TimeEventInfo info = node.getInfo();
            String title = m_bundle.getString("FlowPFDScrollView.EditTimeEvent.Title.txt");
            SchedulerServerInfo scheduler = m_flow.getInfo().getScheduler();
            if (scheduler != null) {
                if (m_schmgr.checkSchedulerConnectionForFlowEvents(m_flow)) {
                    try {
                        int ret = m_schmgr.showTimeEvent(title, info, scheduler);
                        if (ret == StandardDialog.OK && node != null) {
                            node.updateInfo(info);
                        }
                    } catch (SchedulerException se) {
                        MessageUtil.displayMessage(m_schmgr.getMainFrame(),
                                se.getLocalizedMessage(), m_bundle
                                        .getString("FlowPFDScrollView.Title.txt"),
                                JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                    }
                } else {
                    MessageUtil.displayMessage(m_schmgr.getMainFrame(),
                            m_bundle.getString("FlowPFDScrollView.CannotConnectToScheduler.txt"),
                            m_bundle.getString("FlowPFDScrollView.Title.txt"),
                            JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                }
            }
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        }
    }

    /**
     * Mirrors myTimeEventListener for file events, except that showFileEvent is not given the
     * scheduler and the scheduler is not stored in the info. returnValue likewise keeps its
     * previous result, 0 at first, whenever no dialog is shown.
     */
    private class myFileEventListener implements FlowEventActionListener {
        private int returnValue;

        public int getReturnValue() {
            return returnValue;
        }

        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            File node = (File) ae.getSource();
            FileEventInfo info = node.getInfo();
            String title = m_bundle.getString("FlowPFDScrollView.NewFileEvent.Title.txt");
            SchedulerServerInfo scheduler = m_flow.getInfo().getScheduler();
            if (scheduler != null) {
                if (m_schmgr.checkSchedulerConnectionForFlowEvents(m_flow)) {
                    try {
                        returnValue = m_schmgr.showFileEvent(title, info);
                        if (returnValue == StandardDialog.OK && node != null) {
                            node.setInfo(info);
                        }
                    } catch (SchedulerException se) {
                        MessageUtil.displayMessage(m_schmgr.getMainFrame(), se.getLocalizedMessage(), m_bundle.getString("FlowPFDScrollView.Title.txt"),
                                JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                    }
                } else {
                    MessageUtil.displayMessage(m_schmgr.getMainFrame(),m_bundle.getString("FlowPFDScrollView.CannotConnectToScheduler.txt"),
                            m_bundle.getString("FlowPFDScrollView.Title.txt"),
                            JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                }
            }
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Edits an existing file node, calling updateInfo on OK. Failures are shown as error dialogs,
     * and with no scheduler nothing is shown.
     */
    private class myFilePropertiesListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            File node = (File) ae.getSource();
            FileEventInfo info = node.getInfo();
            String title = m_bundle.getString("FlowPFDScrollView.EditFileEvent.Title.txt");
            SchedulerServerInfo scheduler = m_flow.getInfo().getScheduler();
            if (scheduler != null) {
                if (m_schmgr.checkSchedulerConnectionForFlowEvents(m_flow)) {
                    try {
                        int ret = m_schmgr.showFileEvent(title, info);
                        if (ret == StandardDialog.OK && node != null) {
                            node.updateInfo(info);
                        }
                    } catch (SchedulerException se) {
                        MessageUtil.displayMessage(m_schmgr.getMainFrame(),
                                se.getLocalizedMessage(), m_bundle
                                        .getString("FlowPFDScrollView.Title.txt"),
                                JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                    }
                } else {
                    MessageUtil.displayMessage(m_schmgr.getMainFrame(),m_bundle.getString("FlowPFDScrollView.CannotConnectToScheduler.txt"),m_bundle.getString("FlowPFDScrollView.Title.txt"),
                            JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                }
            }
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        }
    }

    /**
     * Opens the flow's property action for m_node with m_flow as the event source, and carries a
     * change back to the diagram as a dirty mark.
     */
    private class myFlowPropertiesListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_schmgr.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            PropertyAction prop = new PropertyAction(m_node,m_schmgr,false);
            prop.actionPerformed(new ActionEvent(m_flow,
                    ActionEvent.ACTION_PERFORMED, null));

            if (m_pfdPanel != null) {
                //  Though unlikely, the flow may have been closed in the interim
                if (prop.isDirty()) m_pfdPanel.markDirty();
            }

            m_schmgr.getMainFrame()
                    .setCursor(
                            Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    // THIS IS THE ADD ACTION INTERFACE
    private class myAddItemListener implements AddItemActionListener {
        /**
         * Null until the first actionPerformed; after that it holds whatever the add panel
         * reported for the most recent dialog.
         */
        private List<JobInfo> addedJobs;
        /**
         * Optional listener that is handed to each new AddItemByFolderPanel before its dialog is
         * shown.
         */
        private ActionListener actL = null;

        public List<JobInfo> getReturnValue() {
            return addedJobs;
        }

        public void setPropertiesListener(ActionListener al) {
            actL = al;
        }

        /**
         * Opens the add-item dialog for the flow taken from the event source. The added items are
         * read from the panel right after makeVisible returns, and the caller gets them through
         * getReturnValue.
         */
        public void actionPerformed(ActionEvent ae) {
            FlowInfo flow = (FlowInfo) ae.getSource();
            AddItemByFolderPanel panel = new AddItemByFolderPanel(m_schmgr,flow);
            if (actL != null)
                panel.setPropertiesListener(actL);
            StandardDialog dlg = new StandardDialog(
                m_schmgr.getMainFrame(), m_bundle.getString("ActionAddItemByFolder.Title.txt"), true);
            dlg.setMainPanel(panel);
            dlg.setHelpProduct("scheduler");
            dlg.setHelpTopic("window_additem");
            dlg.makeVisible();
            addedJobs = panel.getAddedItems();
        }
    }
    /**
     * Passes the event's FlowInfo and its action command string to the manager's
     * circular-dependency check. A SchedulerException is shown as an error dialog and not
     * rethrown, so actionPerformed always returns normally.
     */
    private class myCircularcheckListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            FlowInfo flow = (FlowInfo) ae.getSource();
            String id = ae.getActionCommand();
            try {
                m_schmgr.checkCircularDependencies(flow, id);
            } catch (SchedulerException ex) {
                MessageUtil.displayMessage(m_schmgr.getMainFrame(), ex.getLocalizedMessage(), m_bundle.getString("FlowPFDScrollView.Title.txt"),
                        JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            }
        }
    }
}
