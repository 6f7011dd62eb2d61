package com.ralnoro.scheduler.schmgr.visuals;

import com.ralnoro.metadata.remote.MdEvent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.schmgr.ScheduleManager;
import com.ralnoro.scheduler.server.ServerJobInfo;
import com.ralnoro.scheduler.visuals.swing.MessageUtil;
import com.ralnoro.workspace.WATextArea;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.visuals.WAGeneralPanel;
import com.ralnoro.workspace.visuals.WAGeneralPropertyTab;

import java.awt.Frame;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

/**
 * General Property Tab.
 */
public class JobPropertiesGeneralTab extends WAGeneralPropertyTab
{
	/**
	 * Generated serial version UID. 
	 */
	private static final long serialVersionUID = 1L;
	
	private static final PluginResourceBundle m_bundle = new PluginResourceBundle(JobPropertiesGeneralTab.class);
  
  // Event names fired on the metadata object when the job changes.
  public static final String NAMECHANGE_EVENT = "NAME";
  public static final String WRITE_EVENT = "WRITECHANGE";
  public static final String GATHER_FULL_METADATA = "GATHERMETADATA";
 
  // Some usefule GUI private components
  protected WAGeneralPanel mc_generalPanel;
  protected WATextField mc_txtName;
  protected WATextArea mc_description;
  
  // Used to fire off a change notification to the metadata.
  private Root mc_localObject;
  
  // The deployedjob that we are cached against
  private DeployedJob m_djob;
  
  // Main frame object
  private Frame mc_frame;
  
  /**
   * Constructor.
   *
   * @param plugin
   * @param info
   */
  public JobPropertiesGeneralTab( ScheduleManager plugin, ServerJobInfo info) 
 	throws RemoteException
  {
  	// The tab is built on the job's metadata object; mc_localObject is taken from a second call to
  	// the same method further down.
  	super(info.getMetadataObject(plugin.getServerUtilities()), null, false, false, true, true);
  	m_djob= info.getDeployedJob();
  	mc_frame = plugin.getMainFrame();
  	
  	// Help topic for the General Tab
  	setHelpProduct("shared");
		setHelpTopic("tab_job_general");
		
		// Show any messages from the JobInfo
		if (info.hasErrors())
		{
  		// A message is shown only when errors are reported and their text is not empty.
  		String msg = info.errorConditions();
  		if (!msg.isEmpty())
  			MessageUtil.displayMessage(plugin.getMainFrame(), msg, m_bundle.getString("SchMgrJobInfo.Title.txt"), JOptionPane.ERROR_MESSAGE);
		}
  	
  	mc_localObject = info.getMetadataObject(plugin.getServerUtilities());
  	
    // Snag the WAGeneralPanel the parent created so that we can get
    // to the name and description fields it contains.
    if(getComponentCount() > 0 && getComponent(0) instanceof WAGeneralPanel)
    {
    	mc_generalPanel = (WAGeneralPanel) getComponent(0);
      mc_generalPanel.setSelectFolderEnabled(true);
      
      // Pull out the name and description components.
      mc_txtName = (WATextField) mc_generalPanel.getNameComponent();
      mc_description = (WATextArea) mc_generalPanel.getDescriptionComponent();
    }//end init the general panel.
  }
 
	/**
	 * Call to clear object reference/memory references.
	*/
	@Override
	public void saveSettingsAndCleanUp() 
	{
		// The parent is cleaned up first, then the general panel, and only after that are the
		// references dropped.
		super.saveSettingsAndCleanUp();
		
    // Call saveSettingsAndCleanUp()
    mc_generalPanel.saveSettingsAndCleanUp();
    
    // Null all useful internal GUI components.
    mc_generalPanel = null;
    mc_txtName = null;
    mc_description = null;
	}
   
  /**
   * Validates the job name and writes changes to the name, description
   * and folder back to the deployed job.
   * 
   * @return true when ok to proceed otherwise false
   */
  @Override
  public boolean validateData()
  {
    // The text from the name field.
    String jobName = "";
  	// Without a name field, an empty name is validated.
  	if (null != mc_txtName)
  	{
      jobName = mc_txtName.getText();
  	}
  	
    // The parent's validation runs first; if it fails, a general failure message is shown and
    // nothing is written.
    if (super.validateData())
    {
      // An invalid name stops here, before any change is written.
      if ( !DeployedJob.isValidName( jobName) )
      {
        displayInvalidJobNameMessage();
        if ( mc_txtName != null )
          mc_txtName.grabFocus();
        return false;
      }
      try 
      {
   			// writechanges covers name and folder changes, which also fire WRITE_EVENT; updateDesc
   			// alone writes without firing it.
   			boolean writechanges = false;
   			boolean updateDesc = false;
      	
        // Update the name if it changed.
        if (m_djob.getName().compareTo(jobName) != 0)
        {
        	// The new name goes to the metadata object and is announced with NAMECHANGE_EVENT; the
        	// comparison uses the deployed job's name.
        	mc_localObject.setName(jobName);
        	
        	// Fire our change
        	mc_localObject.fireMdObjectModified(new MdEvent(NAMECHANGE_EVENT));
        	
        	writechanges = true;
        }
      	
        // Update the description using the description from
        // the WATextArea.
        if (m_djob.getDescription().compareTo(mc_description.getText()) != 0)
        {
        	// Line breaks become spaces, so the stored description is a single line.
        	String desc = MetaUtilities.replaceString(mc_description.getText(),  "\n", " ");
        	m_djob.setDescription(desc);
        	
        	updateDesc = true;
        }
        
        // Now do the folder
        Tree folder = mc_generalPanel.getOwningTree();
        Tree f = m_djob.getFolder();
        // A job with no folder always takes the selected one; otherwise folders are compared by
        // FQID.
        if (f == null || f.getFQID().compareTo(folder.getFQID()) != 0)
        {
          m_djob.setFolder(folder);
          writechanges = true;
        }
        
        // Write our changes
        if (writechanges)
        {
        	// Changes are written before WRITE_EVENT fires, so listeners see the updated job.
        	m_djob.updateChanges();
        	mc_localObject.fireMdObjectModified(new MdEvent(WRITE_EVENT));
        }
        else if (updateDesc)
        	m_djob.updateChanges();
        
        return true;
      }
      catch (MdException ex)
      {
        // Every failure is shown to the user and returns false, so the tab does not proceed.
        String errorMessage = m_bundle.messageString("SchMgrJobInfo.UnexpectedError.Message.fmt", ex.getLocalizedMessage());
        MessageUtil.displayMessage(mc_frame, errorMessage, m_bundle.getString("SchMgrJobInfo.Title.txt"), JOptionPane.ERROR_MESSAGE);
        return false;
      }
      catch (RemoteException ex)
      {
        String errorMessage = m_bundle.messageString("SchMgrJobInfo.UnexpectedError.Message.fmt", ex.getLocalizedMessage());
        MessageUtil.displayMessage(mc_frame, errorMessage, m_bundle.getString("SchMgrJobInfo.Title.txt"), JOptionPane.ERROR_MESSAGE);
        return false;
      }
      catch (RuntimeException ex)
      {
        // toString includes the exception class, which still says something when the message is
        // null.
        String errorMessage = m_bundle.messageString("SchMgrJobInfo.UnexpectedError.Message.fmt", ex.toString());
        MessageUtil.displayMessage(mc_frame, errorMessage, m_bundle.getString("SchMgrJobInfo.Title.txt"), JOptionPane.ERROR_MESSAGE);
        return false;
      }
      
    }
    else
    {
      String errorMessage = m_bundle.messageString("SchMgrJobInfo.ValidationFailure.Message.txt");
      MessageUtil.displayMessage(mc_frame, errorMessage, m_bundle.getString("SchMgrJobInfo.Title.txt"), JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }//end validateData()
  
	/**
   * Displays an error message telling the user that the job name is an invalid name
   */
  public void displayInvalidJobNameMessage()
  {
  	// The message lists the characters that are not allowed in a job name.
  	String errorMessage = m_bundle.messageString("SchMgrJobInfo.InvalidChars.Message.fmt", DeployedJob.getInvalidChars());
    MessageUtil.displayMessage(mc_frame, errorMessage, m_bundle.getString("SchMgrJobInfo.Title.txt"), JOptionPane.ERROR_MESSAGE);
  }//end displayInvalidJobNameMessage
}
