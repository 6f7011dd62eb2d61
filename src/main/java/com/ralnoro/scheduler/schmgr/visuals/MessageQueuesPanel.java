package com.ralnoro.scheduler.schmgr.visuals;

import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.schmgr.model.MessageQueueTableModel;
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

public class MessageQueuesPanel extends StandardPanel
{
   private static final long serialVersionUID = 1L;

   private static final PluginResourceBundle m_bundle = new PluginResourceBundle(MessageQueuesPanel.class);

   private List<String> m_queues;
   private List<List<Object>> m_messages;

   private MessageQueueTableModel m_model;
   private WsTable m_table;
   private JScrollPane m_pane = null;

   /**
    * Public constructor.
    * 
    * @param queues
    * @param messages
    */
   public MessageQueuesPanel(final List<String> queues, final List<List<Object>> messages)
   {
      m_queues = queues;
      m_messages = messages;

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
    * Set the list of message queues in the message queue table model.
    * 
    * @param qnames
    *           The list of queue names. Each row is for one queue.
    * @param messages
    *           The list of messages for each Queue in the message queue list.
    * @return always false.
    */
   public boolean setMessageQueues(final List<String> qnames, final List<List<Object>> messages)
   {
      m_queues = qnames;
      m_messages = messages;
      // Clearing first makes each call replace the rows; null qnames leaves the table empty
      // whatever messages holds.
      m_model.clear();
      if (qnames != null)
      {
         for (int i = 0; i < qnames.size(); i++)
         {
            try
            {
               // Names and message lists are paired by index. When qnames is non-null, messages
               // must also be non-null and at least as long; for example, qnames of size 3 reads
               // messages.get(0) through messages.get(2).
               m_model.addRow(qnames.get(i), messages.get(i));
            }
            catch (RemoteException e)
            {
               // A queue whose row cannot be added is printed and skipped, and the later queues
               // are still added.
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
      TitledBorder border = new TitledBorder(m_bundle.getString("MessageQueuesPanel.BorderTitle.txt"));
      topPanel.setBorder(border);
      setDataChanged(false);

      m_model = new MessageQueueTableModel();
      // Must run after m_model is created, since it clears and refills the model. The table is
      // then built around the filled model, and the pack it triggers does nothing because the
      // panel has no window yet.
      setMessageQueues(m_queues, m_messages);

      m_table = new WsTable(m_model)
      {
         private static final long serialVersionUID = 1L;

         public String getToolTipText(MouseEvent e)
         {
            Point p = e.getPoint();
            int rowIndex = rowAtPoint(p);
            int colIndex = columnAtPoint(p);

            Object tip = null;
            // A point outside any cell gives row or column -1 and an empty tip.
            if (rowIndex >= 0 && colIndex >= 0)
            {
               try
               {
                  tip = getValueAt(rowIndex, colIndex);
               }
               catch (RuntimeException ex)
               {
                  // A failure reading the cell is shown as the tip instead of escaping from the
                  // tool tip lookup.
                  tip = ex.getLocalizedMessage();
               }
            }
            return tip != null ? tip.toString() : "";
         }
      };

      // The table is display only, so validation and data moves always succeed.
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

      // Kept 20 pixels taller than the 800x100 scroll pane so the titled border fits; change both
      // heights together.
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
      // Null before the panel is in a window. The cast assumes that the ancestor is a Window.
      Window parentWindow = (Window)getTopLevelAncestor();
      if (parentWindow != null)
      {
         parentWindow.pack();
      }
   }
}
