package com.ralnoro.scheduler.schmgr.visuals;

import com.ralnoro.console.visuals.ToolTipStrippingJPopupMenu;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.RunHistory;
import com.ralnoro.scheduler.schmgr.model.RunHistoryTableModel;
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

public class RunningJobsPanel extends StandardPanel
{
   private static final long serialVersionUID = 1L;

   private static final PluginResourceBundle m_bundle = new PluginResourceBundle(RunningJobsPanel.class);

   private WsTable m_table;
   private RunHistoryTableModel m_model;
   private JScrollPane m_pane = null;

   private ActionListener m_actionStdout = null;
   private ActionListener m_actionStderr = null;
   private ActionListener m_actionRefresh = null;
   private ActionListener m_actionKill = null;

   private List<RunHistory> m_jobs;

   /**
    * Public constructor.
    * 
    * @param jobs
    */
   public RunningJobsPanel(final List<RunHistory> jobs, final ActionListener refreshAL, final ActionListener stdoutAL, final ActionListener stderrAL,
         final ActionListener killAL)
   {
      m_jobs = jobs;
      m_actionRefresh = refreshAL;
      m_actionStdout = stdoutAL;
      m_actionStderr = stderrAL;
      m_actionKill = killAL;
      initialize();
   }

   /**
    * Save out any settings and clean up any dialog resources or created objects. Called when the dialog is discarded.
    */
   public void saveSettingsAndCleanUp()
   {
      super.saveSettingsAndCleanUp();
   }

   /**
    * Set the list of jobs in the run history table model.
    * 
    * @param jobs
    *           The list of jobs in the queue. Each row is one job.
    * @return always true.
    */
   public boolean setJobs(final List<RunHistory> jobs)
   {
      m_jobs = jobs;
      // Rows are replaced on every call and added in list order, which mouseReleased relies on to
      // map rows back to jobs. A null list leaves the table empty.
      m_model.clear();
      if (m_jobs != null)
      {
         Iterator<RunHistory> it = m_jobs.iterator();
         while (it.hasNext())
         {
            RunHistory info = it.next();
            m_model.addRow(info);
         }
      }

      resizeWindow();
      return true;
   }

   /**
    * Initializes the panel.
    */
   private void initialize()
   {
      JPanel topPanel = new JPanel();
      TitledBorder border = new TitledBorder(m_bundle.getString("RunningJobsPanel.BorderTitle.txt"));
      topPanel.setBorder(border);

      m_model = new RunHistoryTableModel();
      // Must follow creation of m_model, which it clears and fills. The table is built afterwards
      // around the filled model, and the pack does nothing before the panel is in a window.
      setJobs(m_jobs);

      m_table = new WsTable(m_model)
      {
         private static final long serialVersionUID = 1L;

         public String getToolTipText(MouseEvent e)
         {
            Point p = e.getPoint();
            int rowIndex = rowAtPoint(p);
            int colIndex = columnAtPoint(p);

            Object tip = null;
            // A point outside any cell gives -1 and an empty tip.
            if (rowIndex >= 0 && colIndex >= 0)
            {
               try
               {
                  tip = getValueAt(rowIndex, colIndex);
               }
               catch (RuntimeException ex)
               {
                  // An exception reading the cell becomes the tip text instead of propagating out
                  // of the tool tip lookup.
                  tip = ex.getLocalizedMessage();
               }
            }
            return tip != null ? tip.toString() : "";
         }
      };

      m_table.addMouseListener(new cMouseListener());

      m_table.setEditable(false);
      m_table.setRowHeaderVisible(false);
      m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      m_table.setRowSelectionAllowed(true);
      m_table.setCellSelectionEnabled(false);
      m_table.setColumnHidingEnabled(false);
      m_table.setColumnHoldingEnabled(false);
      m_pane = new JScrollPane(m_table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      m_pane.setPreferredSize(new Dimension(350, 220));

      m_table.getRowModel().getSelectionModel().addListSelectionListener(new ListSelectionListener()
      {
         @Override
         public void valueChanged(ListSelectionEvent e)
         {
         }
      });

      topPanel.add(m_pane);

      // Kept 20 pixels taller than the 350x220 scroll pane so the titled border fits; change both
      // heights together.
      topPanel.setPreferredSize(new Dimension(350, 240));
      add(topPanel);
   }

   // Validation methods
   /**
    * Validates the data in the dialog.
    * 
    * @return true if the data is valid, and false if the data is invalid and cannot be set into the data model.
    */
   public boolean validateData()
   {
      return true;
   }

   /**
    * Takes all of the data currently stored in the user interface components in the panel and puts it into the data model under construction.
    * 
    * @return true if the data is valid and has been successfully moved, and false if the data cannot be successfully moved to the data model.
    */
   public boolean moveDataToView()
   {
      return true;
   }

   /**
    * The parent dialog has been OK'd, if applicable validate, move, and clean up.
    * 
    * @return true if panel was OK'd, and false if panel cannot be OK'd and parent dialog should not exit until data is corrected.
    */
   public boolean onParentOK()
   {
      if (super.onParentOK() == false)
      {
         return false;
      }
      return true;
   }

   /**
    * The parent dialog has been cancelled, clean up.
    * 
    * @return true if panel was cancelled, and false if panel cannot be cancelled and parent dialog should not exit until cancel can continue.
    */
   public boolean onParentCancel()
   {
      if (super.onParentCancel() == false)
      {
         return false;
      }
      return true;
   }

   /**
    * Resizes the parent dialog.
    */
   public void resizeWindow()
   {
      // Null until the panel is placed in a window. The cast assumes that the ancestor is a
      // Window.
      Window parentWindow = (Window)getTopLevelAncestor();
      if (parentWindow != null)
      {
         parentWindow.pack();
      }
   }

   private class cMouseListener implements MouseListener
   {
      public void mousePressed(MouseEvent e)
      {
      }

      public void mouseExited(MouseEvent e)
      {
      }

      public void mouseClicked(MouseEvent e)
      {
      }

      public void mouseEntered(MouseEvent e)
      {
      }

      public void mouseReleased(MouseEvent e)
      {
         // Only show the popup menu for a right button release
         if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
         {
            // With nothing selected, an empty RunHistory stands in, so the menu still opens with
            // Refresh.
            RunHistory job = new RunHistory();
            int selectedRow = m_table.getSelectedRow();
            if (selectedRow != -1)
            {
               // The selected table row is used directly as an index into m_jobs. This relies on
               // the rows staying in list order, as setJobs adds them.
               job = m_jobs.get(selectedRow);
            }

            JPopupMenu popMenu = _buildPopupMenu(job);
            popMenu.show(e.getComponent(), e.getX(), e.getY());
         }
      }

      /**
       * @return A new JPopupMenu.
       */
      protected JPopupMenu _buildPopupMenu(final RunHistory job)
      {
         JPopupMenu popMenu = new ToolTipStrippingJPopupMenu();

         Action refreshAction = new SetMyAction(job, m_actionRefresh, m_bundle.getString("RunningJobsPanel.Action.Refresh.txt"));
         popMenu.add(refreshAction);
         // Refresh is always offered; the output and kill items appear only when the job's
         // item-name binding is non-empty.
         if (!job.getItemNameDataBinding().isEmpty())
         {
            Action stdoutAction = new SetMyAction(job, m_actionStdout, m_bundle.getString("RunningJobsPanel.Action.Stdout.txt"));
            popMenu.add(stdoutAction);
            Action stderrAction = new SetMyAction(job, m_actionStderr, m_bundle.getString("RunningJobsPanel.Action.Stderr.txt"));
            popMenu.add(stderrAction);
            Action killAction = new SetMyAction(job, m_actionKill, m_bundle.getString("RunningJobsPanel.Action.Kill.txt"));
            popMenu.add(killAction);
         }

         return popMenu;
      }
   }

   /**
    * Menu action that passes its job to the listener it wraps. The listener must be non-null when
    * the item is chosen.
    */
   private class SetMyAction extends AbstractAction
   {
      private static final long serialVersionUID = 1L;
      ActionListener m_action;
      RunHistory m_job;

      public SetMyAction(final RunHistory job, final ActionListener action, final String title)
      {
         m_action = action;
         m_job = job;
         setMenuItem(title);
      }

      private void setMenuItem(final String title)
      {
         // The title may carry a mnemonic marker. The label is shown without it, and the marked
         // key becomes the mnemonic.
         putValue(Action.NAME, Util.getLabelWithoutMnemonic(title));
         putValue(Action.MNEMONIC_KEY, Util.getDisplayedMnemonic(title));
      }

      /*
       * (non-Javadoc)
       * 
       * @see javax.swing.Action#actionPerformed(java.awt.event.ActionEvent)
       */
      public void actionPerformed(ActionEvent ae)
      {
         // The job is the event source, so the listener gets the RunHistory from getSource(). The
         // command string is null.
         ActionEvent e = new ActionEvent(m_job, ActionEvent.ACTION_PERFORMED, null);
         m_action.actionPerformed(e);
      }
   }
}
