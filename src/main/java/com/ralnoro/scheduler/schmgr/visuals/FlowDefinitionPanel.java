package com.ralnoro.scheduler.schmgr.visuals;

import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.model.GeneralUtilities;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.visuals.swing.StandardPanel;

import java.awt.Dimension;
import java.awt.Window;
import java.io.StringWriter;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * <pre>
 * <p>Title: FlowDefinitionPanel</p>
 * <p>Description: FlowDefinitionPanel holds an XML definition of a flow.
 * This panel is intended to be used with other panels in a flow properties sheet.</p>
 *
 */
public class FlowDefinitionPanel extends StandardPanel
{
	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = 1L;
  // Class private members.
	
  private static final PluginResourceBundle m_bundle = new PluginResourceBundle(FlowDefinitionPanel.class);

  // Member variables for useful GUI components
  private JTextArea m_definition = new JTextArea();
  
  // Scroll pane that contains the JTextArea
  private JScrollPane m_pane = null;
  
  // String
  private String m_text = "";
  
  /**
   * Standard constructor.
   */
  public FlowDefinitionPanel()
  {
  	// A null text makes the first setText show an empty area.
  	this(null);
  }
  
  /**
   * Standard constructor.
   */
  public FlowDefinitionPanel(String sText)
  {
  	super();
  	// The raw text is held only until initialize passes it through setText, which replaces it with
  	// the formatted form.
  	m_text = sText;
  	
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
   * Sets the text into the panel.
   */
  public boolean setText(String s)
  {
  	// Null or empty input skips parsing and clears the area.
  	if (s != null && !s.isEmpty())
  	{
  		try
  		{
  			// Any parse or transform failure below falls back to showing the string exactly as
  			// given.
  			Document doc = GeneralUtilities.parseXML(s);
    		
    		// Send the document to our transformer to rewrite in our favorite format
    		Source source = new DOMSource(doc);
    		// The output is indented by 2 spaces, using the Apache XSLT indent-amount key, and
    		// written without an XML declaration.
    		Transformer xformer = TransformerFactory.newInstance().newTransformer();
        xformer.setOutputProperty(OutputKeys.METHOD, "xml");
        xformer.setOutputProperty(OutputKeys.INDENT, "yes");
        xformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        xformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StreamResult result = new StreamResult(new StringWriter());
        xformer.transform(source, result);
        
        // Get the string value of the document
        m_text = result.getWriter().toString();
  		}
  		catch (SchedulerException ex)
  		{
  			// Text that is not well-formed XML is still shown, just unformatted.
  			m_text = s;
  		}
  		catch (TransformerConfigurationException ex)
  		{
  			m_text = s;
  		}
  		catch (TransformerFactoryConfigurationError ex)
  		{
  			m_text = s;
  		}
  		catch (TransformerException ex)
  		{
  			m_text = s;
  		}
  	}
  	else
  		m_text = "";
  	
  	// Put the definition into the visual control
  	m_definition.setText(m_text);
  	
  	// Hack to resize our window if we get bigger has more information
  	resizeWindow();
  	
  	// Returns true even when the text could not be formatted.
  	return true;
  }
  
  /*
   * Dynamically create our GUI.
   */
  private void initialize()
  {
  	// Border Panel
  	JPanel topPanel = new JPanel();
  	
  	// Title for the border
  	TitledBorder border = new TitledBorder(m_bundle.getString("FlowDefinitionPanel.BorderTitle.txt"));
  	// setText runs before the scroll pane exists. At this point the panel has no window, so
  	// resizeWindow packs nothing.
  	topPanel.setBorder(border);
  	
  	// Set our text to the field
  	setText(m_text);
		// Reset after the initial fill so the panel starts out marked as unchanged.
		setDataChanged(false);
		
	// Scroll pane/text area
  	m_pane = new JScrollPane(m_definition,
  		 ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  	// The outer panel is 20 pixels taller than the scroll pane, leaving room for the titled
  	// border.
  	m_pane.setPreferredSize(new Dimension(350, 220));
  	topPanel.add(m_pane);
  	topPanel.setPreferredSize(new Dimension(350, 240));
  	add(topPanel);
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
  	// There is nothing to check: the definition text is shown only and never written back.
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
  	// Passes the parent's result through unchanged.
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
	
	/**
	 * Method is called when the definition text changes.
	 * take the whole window and size it to show the whole contents of the panel.
	 */
	public void resizeWindow()
	{
		// Hack to get the parent of this panel
		Window parentWindow = (Window)this.getTopLevelAncestor();
		// There is no window until the panel has been added to one, for example during
		// construction.
		if (parentWindow != null)
		{
			parentWindow.pack();
		}
	}
	
}
