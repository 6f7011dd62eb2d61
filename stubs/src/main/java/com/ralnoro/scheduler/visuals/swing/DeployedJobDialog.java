// Stand-in for the scheduler dialog library's DeployedJobDialog: the user picks a batch server, a deployment
// directory, source files and a folder; OK deploys each file as a job through the JobDeployerInterface, shows the
// outcome through the plug-in and keeps the deployed jobs for getResults(). "New…", "Browse…" and "…" call back into
// the plug-in through the PromptCallbackInterface.
package com.ralnoro.scheduler.visuals.swing;

import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.JobDeployerInterface;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerResultSet;

import java.awt.Frame;
import java.rmi.RemoteException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class DeployedJobDialog extends StandardDialog
{
	public static final String Default_Title = "Deploy Jobs";
	private static final String SEPARATOR = ";";

	protected JobDeployerInterface m_deployer;
	protected PromptCallbackInterface m_callback;
	protected StandardPanel m_panel = new StandardPanel();
	protected SchedulerResultSet m_results = new SchedulerResultSet(1, null, null);
	private JComboBox<BatchServerInfo> m_cbServers = new JComboBox<BatchServerInfo>();
	private JComboBox<DirectoryInfo> m_cbDirectories = new JComboBox<DirectoryInfo>();
	private JTextField m_txtSources = new JTextField(30);
	private JTextField m_txtFolder = new JTextField(30);
	private SASFolder m_folder;
	private String m_sourcePath;

	/** sources: source files to start with ("" for none). The flag and the last argument are not needed here. */
	public DeployedJobDialog(Frame frame, String sources, String title, List<BatchServerInfo> servers, JobDeployerInterface deployer, PromptCallbackInterface callback, boolean unused, SASFolder folder, Object unused2)
	{
		this(frame, title, servers, deployer, callback);
		m_folder = folder;
		m_txtSources.setText(sources != null ? sources : "");
		m_txtFolder.setText(folder != null ? folder.getPath() : "");
		m_txtFolder.setEditable(false);
		m_panel.addRow("Source files:", m_txtSources, button("Browse…", this::browse));
		m_panel.addRow("Folder:", m_txtFolder, button("…", this::chooseFolder));
	}

	/** The batch server and directory rows only, for subclasses. */
	protected DeployedJobDialog(Frame frame, String title, List<BatchServerInfo> servers, JobDeployerInterface deployer, PromptCallbackInterface callback)
	{
		super(frame, title, true);
		m_deployer = deployer;
		m_callback = callback;
		if (servers != null)
			for (BatchServerInfo server : servers)
				m_cbServers.addItem(server);
		m_cbServers.addActionListener(e -> loadDirectories());
		m_panel.addRow("Batch server:", m_cbServers, button("New…", this::newServer));
		m_panel.addRow("Deployment directory:", m_cbDirectories, null);
		setMainPanel(m_panel);
		loadDirectories();
	}

	public void setDefaultBatchServer(String name)
	{
		for (int i = 0; i < m_cbServers.getItemCount(); i++)
			if (m_cbServers.getItemAt(i).getName().equals(name))
				m_cbServers.setSelectedIndex(i);
	}

	public void setDefaultDirectory(String name)
	{
		for (int i = 0; i < m_cbDirectories.getItemCount(); i++)
			if (m_cbDirectories.getItemAt(i).getName().equals(name))
				m_cbDirectories.setSelectedIndex(i);
	}

	/** The directory "Browse…" starts in. */
	public void setDefaultSourcePath(String path)
	{
		m_sourcePath = path;
	}

	public BatchServerInfo getBatchServer()
	{
		return ((BatchServerInfo)m_cbServers.getSelectedItem());
	}

	public String getDirectoryName()
	{
		DirectoryInfo dir = getDirectory();
		return (dir != null ? dir.getName() : null);
	}

	/** The directory that holds the first source file, else the default source path. */
	public String getSourcePath()
	{
		String first = getSources()[0];
		int end = Math.max(first.lastIndexOf('/'), first.lastIndexOf('\\'));
		return (end >= 0 ? first.substring(0, Math.max(end, 1)) : m_sourcePath);
	}

	public String getFolder()
	{
		return (m_folder != null ? m_folder.getPath() : null);
	}

	/** The jobs deployed on OK (as its sources), their messages and the worst return value. */
	public SchedulerResultSet getResults()
	{
		return (m_results);
	}

	protected DirectoryInfo getDirectory()
	{
		return ((DirectoryInfo)m_cbDirectories.getSelectedItem());
	}

	/** Checks that a batch server and a directory are chosen. */
	protected boolean checkServerAndDirectory()
	{
		if (getBatchServer() == null)
			showError("Choose a batch server.");
		else if (getDirectory() == null)
			showError("Choose a deployment directory.");
		else
			return (true);
		return (false);
	}

	/** Shows the outcome; closes only when at least one job was done. */
	protected boolean report(SchedulerResultSet results)
	{
		m_results = results;
		m_callback.showResults(getTitle(), results);
		return (results.getCount() > 0 && super.onOK());
	}

	protected boolean onOK()
	{
		String[] sources = getSources();
		if (!checkServerAndDirectory())
			return (false);
		if (sources[0].length() == 0)
		{
			showError("Choose the source files.");
			return (false);
		}
		SchedulerResultSet results = new SchedulerResultSet(1, null, null);
		for (String source : sources)
		{
			String name = source.substring(Math.max(source.lastIndexOf('/'), source.lastIndexOf('\\')) + 1);
			if (name.lastIndexOf('.') > 0)
				name = name.substring(0, name.lastIndexOf('.'));
			try
			{
				JobInfo job = m_deployer.deployJob(name, getBatchServer(), getDirectory(), source, m_folder);
				results.add(1, "Deployed job " + job.getName() + " from " + source + ".", job);
			}
			catch (SchedulerException e)
			{
				results.add(0, "Could not deploy " + source + ": " + e.getLocalizedMessage(), null);
			}
		}
		return (report(results));
	}

	private String[] getSources()
	{
		String[] sources = m_txtSources.getText().split(SEPARATOR);
		for (int i = 0; i < sources.length; i++)
			sources[i] = sources[i].trim();
		return (sources);
	}

	private void loadDirectories()
	{
		m_cbDirectories.removeAllItems();
		if (getBatchServer() != null)
			for (DirectoryInfo dir : m_deployer.getDirectories(getBatchServer()))
				m_cbDirectories.addItem(dir);
	}

	private void newServer()
	{
		BatchServerInfo server = m_callback.newBatchServer(getTitle());
		if (server != null)
		{
			m_cbServers.addItem(server);
			m_cbServers.setSelectedItem(server);
		}
	}

	private void browse()
	{
		if (getBatchServer() == null)
		{
			showError("Choose a batch server.");
			return;
		}
		String start = m_sourcePath != null ? m_sourcePath : getDirectory() != null ? getDirectory().getPath() : null;
		String files = m_callback.browseFileSystem(getBatchServer(), getTitle(), start, SEPARATOR, true);
		if (files != null)
			m_txtSources.setText(files);
	}

	private void chooseFolder()
	{
		try
		{
			SASFolder folder = m_callback.selectFolders(null, m_folder, getTitle());
			if (folder != null)
			{
				m_folder = folder;
				m_txtFolder.setText(folder.getPath());
			}
		}
		catch (RemoteException e)
		{
			showError(e.getLocalizedMessage());
		}
	}

	private static JButton button(String text, Runnable action)
	{
		JButton button = new JButton(text);
		button.addActionListener(e -> action.run());
		return (button);
	}
}
