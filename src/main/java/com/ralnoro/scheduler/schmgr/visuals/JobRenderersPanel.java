package com.ralnoro.scheduler.schmgr.visuals;

import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.JobRendererInfo;
import com.ralnoro.scheduler.schmgr.model.JobRendererTableModel;
import com.ralnoro.scheduler.visuals.swing.StandardPanel;
import com.ralnoro.workspace.WsTable;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JobRenderersPanel extends StandardPanel
{
   private static final long serialVersionUID = 1L;

   private static final PluginResourceBundle m_bundle = new PluginResourceBundle(JobRenderersPanel.class);

   private List<JobRendererInfo> m_renderers;

   private JobRendererTableModel m_model;
   private WsTable m_table;
   private JScrollPane m_pane = null;

   /**
    * Public constructor.
    */
   public JobRenderersPanel()
   {
      // With no renderers, the table starts empty until setJobRenderers is called.
      this(null);
   }

   /**
    * Public constructor.
    * 
    * @param renderers
    */
   public JobRenderersPanel(final List<JobRendererInfo> renderers)
   {
      m_renderers = renderers;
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
    * Set the list of job renderers in the job renderer table model.
    * 
    * @param renderers
    *           The list of rendererinfo for each job in the queue.
    * @return always false.
    */
   public boolean setJobRenderers(final List<JobRendererInfo> renderers)
   {
      m_renderers = renderers;

      // Clearing first makes every call replace the rows rather than append; a null list leaves
      // the table empty.
      m_model.clear();
      if (m_renderers != null)
      {
         // A row whose addRow throws RemoteException is printed and skipped, and the remaining
         // renderers are still added.
         for (int i = 0; i < renderers.size(); i++)
         {
            try
            {
               m_model.addRow(renderers.get(i));
            }
            catch (RemoteException e)
            {
               e.printStackTrace();
            }
         }
      }

      resizeWindow();
      return false;
   }

   /**
    * Initializes the panel.
    */
   private void initialize()
   {
      JPanel topPanel = new JPanel();
      TitledBorder border = new TitledBorder(m_bundle.getString("JobRenderersPanel.BorderTitle.txt"));
      topPanel.setBorder(border);
      setDataChanged(false);

      m_model = new JobRendererTableModel();
      // Must run after m_model is created, since it clears and refills the model. The table is
      // built next around the filled model, and the pack it triggers does nothing yet because the
      // panel is not in a window.
      setJobRenderers(m_renderers);

      m_table = new WsTable(m_model)
      {
         private static final long serialVersionUID = 1L;

         public String getToolTipText(MouseEvent e)
         {
            Point p = e.getPoint();
            int rowIndex = rowAtPoint(p);
            int colIndex = columnAtPoint(p);

            Object tip = null;
            // rowAtPoint and columnAtPoint return -1 outside any cell, which gives an empty tip.
            if (rowIndex >= 0 && colIndex >= 0)
            {
               try
               {
                  tip = getValueAt(rowIndex, colIndex);
               }
               catch (RuntimeException ex)
               {
                  // A failure reading the cell becomes the tip text instead of escaping from the
                  // tool tip lookup.
                  tip = ex.getLocalizedMessage();
               }
            }
            return tip != null ? tip.toString() : "";
         }
      };

      // Rows are display only, so validateData and moveDataToView have nothing to check or move.
      m_table.setEditable(false);
      m_table.setRowHeaderVisible(false);
      m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      m_table.setRowSelectionAllowed(true);
      m_table.setCellSelectionEnabled(false);
      m_table.setColumnHidingEnabled(false);
      m_table.setColumnHoldingEnabled(false);
      m_pane = new JScrollPane(m_table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      m_pane.setPreferredSize(new Dimension(800, 100));

      m_table.getRowModel().getSelectionModel().addListSelectionListener(new ListSelectionListener()
      {
         @Override
         public void valueChanged(ListSelectionEvent e)
         {
         }
      });

      topPanel.add(m_pane);

      // Kept 20 pixels taller than the 800x100 scroll pane so the titled border fits around it;
      // change both heights together.
      topPanel.setPreferredSize(new Dimension(800, 120));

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
      // Null until the panel is placed in a window. The cast assumes that the top-level ancestor
      // is a Window.
      Window parentWindow = (Window)getTopLevelAncestor();
      if (parentWindow != null)
      {
         parentWindow.pack();
      }
   }
}
