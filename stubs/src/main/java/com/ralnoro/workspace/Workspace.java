// Stand-in for the management console that loads the plug-in. It does the host's part only:
// connects to the metadata stand-in, builds the ConsoleInterface with its session, constructs
// ScheduleManager, calls secondaryInitialization(true), fires the connect event (type 3) and shows
// the plug-in's root node in a tree. A selected node's custom view fills the right pane (with its
// toolbar actions above it), right-click shows the node's actions, Help > About shows the
// plug-in's getAbout(), File > Disconnect fires type 4, and setStatusText fills the status line.
// System property schmgr.user names the signed-in user (default: user.name), schmgr.debug=true
// switches on debug output.
package com.ralnoro.workspace;

import com.ralnoro.console.ConsoleChangeEvent;
import com.ralnoro.console.ConsoleConnection;
import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.PluginChangeEvent;
import com.ralnoro.console.plugins.PluginChangeListener;
import com.ralnoro.console.visuals.ToolTipStrippingJPopupMenu;
import com.ralnoro.metadata.remote.MdRepository;
import com.ralnoro.plugins.PluginResourceBundle;
import com.ralnoro.scheduler.schmgr.ScheduleManager;
import com.ralnoro.services.session.SessionContext;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.workspace.plugins.AboutInterface;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class Workspace extends JFrame implements PluginChangeListener
{
	private static final long serialVersionUID = 1L;
	private static final PluginResourceBundle m_bundle = new PluginResourceBundle(Workspace.class);
	private static Workspace ms_workspace;

	private final ConsoleConnection m_console;
	private final NodeTreeModel m_treeModel = new NodeTreeModel();
	private final JTree m_tree = new JTree(m_treeModel);
	private final JPanel m_viewPane = new JPanel(new BorderLayout());
	private final JLabel m_status = new JLabel(" ");
	private final JMenuItem m_disconnect = new JMenuItem(m_bundle.getString("Workspace.Disconnect.txt"));
	private ScheduleManager m_plugin;
	private CustomViewInterface m_shownView;

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() ->
		{
			Workspace ws = createWorkspace();
			ws.addWindowListener(new WindowAdapter()
			{
				public void windowClosed(WindowEvent e)
				{
					System.exit(0);
				}
			});
			ws.setVisible(true);
		});
	}

	/** Builds the console with the plug-in loaded and connected, without showing it. */
	public static Workspace createWorkspace()
	{
		Workspace ws = new Workspace();
		ws.loadPlugin();
		return (ws);
	}

	public static Workspace getWorkspace()
	{
		return (ms_workspace);
	}

	public static boolean isDebug()
	{
		return (Boolean.getBoolean("schmgr.debug"));
	}

	private Workspace()
	{
		super(m_bundle.getString("Workspace.Title.txt"));
		ms_workspace = this;
		String user = System.getProperty("schmgr.user", System.getProperty("user.name"));
		m_console = new ConsoleConnection(MdRepository.getRepository(), new SessionContext(user), user);

		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu(m_bundle.getString("Workspace.File.txt"));
		file.add(m_disconnect).addActionListener(e -> disconnect());
		file.add(new JMenuItem(m_bundle.getString("Workspace.Exit.txt"))).addActionListener(e -> dispose());
		JMenu help = new JMenu(m_bundle.getString("Workspace.Help.txt"));
		help.add(new JMenuItem(m_bundle.getString("Workspace.About.txt"))).addActionListener(e -> showAbout());
		bar.add(file);
		bar.add(help);
		setJMenuBar(bar);

		m_tree.setCellRenderer(new DefaultTreeCellRenderer()
		{
			private static final long serialVersionUID = 1L;

			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean exp, boolean leaf, int row, boolean focus)
			{
				NodeInterface node = (NodeInterface)value;
				super.getTreeCellRendererComponent(tree, node.getName(), sel, exp, leaf, row, focus);
				if (node.getIcon() != null)
					setIcon(node.getIcon());
				return (this);
			}
		});
		m_tree.addTreeSelectionListener(e -> showView(getSelectedNode() != null ? getSelectedNode().getCustomView() : null));
		m_tree.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				showActions(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				showActions(e);
			}
		});
		JScrollPane treePane = new JScrollPane(m_tree);
		treePane.setPreferredSize(new Dimension(260, 500));
		// Wide enough for the whole toolbar of a flow's diagram.
		m_viewPane.setPreferredSize(new Dimension(880, 500));
		getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePane, m_viewPane), BorderLayout.CENTER);
		getContentPane().add(m_status, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosed(WindowEvent e)
			{
				if (m_plugin != null)
					m_plugin.dispose();
				m_plugin = null;
			}
		});
		pack();
		setLocationRelativeTo(null);
	}

	/** The host's part of loading the plug-in. */
	private void loadPlugin()
	{
		m_plugin = new ScheduleManager(m_console);
		m_plugin.secondaryInitialization(true);
		m_plugin.addPluginChangeListener(this);
		m_console.fireConsoleChange(ConsoleChangeEvent.CONNECTED);
		NodeInterface root = m_plugin.getRootNode();
		m_treeModel.setRoot(root);
		for (int i = 0; i < root.getChildCount(); i++)
			m_tree.expandPath(new TreePath(new Object[] { root, root.getChildAt(i) }));
		setStatusText(m_bundle.messageString("Workspace.Connected.fmt", m_console.getServerUserId()));
	}

	public ScheduleManager getPlugin()
	{
		return (m_plugin);
	}

	public SessionContextInterface getSessionContext()
	{
		return (m_console.getSessionContext());
	}

	public void setStatusText(String text)
	{
		onEDT(() -> m_status.setText((text == null || text.length() == 0) ? " " : text));
	}

	/** Fires the disconnect event (type 4). */
	public void disconnect()
	{
		m_console.fireConsoleChange(ConsoleChangeEvent.DISCONNECTED);
		m_disconnect.setEnabled(false);
		setStatusText(m_bundle.getString("Workspace.Disconnected.txt"));
	}

	/** Help > About: the plug-in's name and version. */
	public void showAbout()
	{
		AboutInterface about = m_plugin.getAbout();
		JOptionPane.showMessageDialog(this, m_bundle.messageString("Workspace.AboutText.fmt", about.getName(), about.getVersion()),
				m_bundle.getString("Workspace.About.txt"), JOptionPane.INFORMATION_MESSAGE, m_plugin.getIcon());
	}

	private NodeInterface getSelectedNode()
	{
		TreePath path = m_tree.getSelectionPath();
		return ((path != null) ? (NodeInterface)path.getLastPathComponent() : null);
	}

	/** Shows the view (with its toolbar actions) in the right pane; null empties it. */
	private void showView(CustomViewInterface view)
	{
		if (view == m_shownView)
			return;
		m_shownView = view;
		m_viewPane.removeAll();
		if (view != null)
		{
			JToolBar toolbar = new JToolBar();
			toolbar.setFloatable(false);
			List<?> actions = view.getToolBarActions();
			for (Object a : (actions != null) ? actions : new ArrayList<Object>())
			{
				if (a instanceof Action)
					toolbar.add((Action)a);
				else if (a instanceof Component)
					toolbar.add((Component)a);
				else
					toolbar.addSeparator();
			}
			if (toolbar.getComponentCount() > 0)
				m_viewPane.add(toolbar, BorderLayout.NORTH);
			m_viewPane.add(view.getComponent(), BorderLayout.CENTER);
		}
		m_viewPane.revalidate();
		m_viewPane.repaint();
	}

	private void showActions(MouseEvent e)
	{
		if (!e.isPopupTrigger())
			return;
		TreePath path = m_tree.getPathForLocation(e.getX(), e.getY());
		if (path == null)
			return;
		m_tree.setSelectionPath(path);
		JPopupMenu menu = new ToolTipStrippingJPopupMenu();
		List<Action> actions = ((NodeInterface)path.getLastPathComponent()).getActions();
		for (Action a : (actions != null) ? actions : new ArrayList<Action>())
		{
			if (a != null)
				menu.add(a);
			else
				menu.addSeparator();
		}
		if (menu.getComponentCount() > 0)
			menu.show(m_tree, e.getX(), e.getY());
	}

	/** Called by a node whose children changed: the tree reads the node again. */
	public void nodeStructureChanged(NodeInterface node)
	{
		onEDT(() ->
		{
			TreePath path = m_treeModel.getPath(node);
			if (path == null)
				return;
			// The tree forgets what was open and selected below the node: take it over by names.
			List<TreePath> open = new ArrayList<TreePath>();
			if (m_tree.isExpanded(path))
				open.add(path);
			Enumeration<TreePath> e = m_tree.getExpandedDescendants(path);
			while (e != null && e.hasMoreElements())
				open.add(e.nextElement());
			TreePath selected = m_tree.getSelectionPath();
			m_treeModel.fireStructureChanged(path);
			for (TreePath p : open)
				m_tree.expandPath(findByNames(p));
			if (selected != null && m_tree.getSelectionPath() == null)
				m_tree.setSelectionPath(findByNames(selected));
		});
	}

	/** The path to the node of the same names as the old path's nodes, as far as they exist. */
	private TreePath findByNames(TreePath old)
	{
		TreePath path = new TreePath(m_treeModel.getRoot());
		for (int i = 1; i < old.getPathCount(); i++)
		{
			NodeInterface parent = (NodeInterface)path.getLastPathComponent();
			String name = ((NodeInterface)old.getPathComponent(i)).getName();
			NodeInterface match = null;
			for (int c = 0; c < parent.getChildCount() && match == null; c++)
			{
				if (name != null && name.equals(parent.getChildAt(c).getName()))
					match = parent.getChildAt(c);
			}
			if (match == null)
				break;
			path = path.pathByAddingChild(match);
		}
		return (path);
	}

	/** Called by a node whose custom view was set or removed: shown at once if it is selected. */
	public void customViewChanged(NodeInterface node, CustomViewInterface view)
	{
		onEDT(() ->
		{
			if (node == getSelectedNode())
				showView(view);
		});
	}

	/** Plug-in changes go to the view shown in the right pane. */
	public void pluginChange(PluginChangeEvent event)
	{
		onEDT(() ->
		{
			if (m_shownView != null)
				m_shownView.pluginChange(event);
			m_tree.repaint();
		});
	}

	private static void onEDT(Runnable r)
	{
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeLater(r);
	}

	/** The console's tree model over the plug-in's nodes. */
	private static class NodeTreeModel implements TreeModel
	{
		private final List<TreeModelListener> mc_listeners = new ArrayList<TreeModelListener>();
		private NodeInterface mc_root;

		void setRoot(NodeInterface root)
		{
			mc_root = root;
			fireStructureChanged(new TreePath(root));
		}

		TreePath getPath(NodeInterface node)
		{
			List<Object> nodes = new ArrayList<Object>();
			for (NodeInterface n = node; n != null; n = n.getParent())
				nodes.add(0, n);
			return ((!nodes.isEmpty() && nodes.get(0) == mc_root) ? new TreePath(nodes.toArray()) : null);
		}

		void fireStructureChanged(TreePath path)
		{
			TreeModelEvent e = new TreeModelEvent(this, path);
			for (TreeModelListener l : new ArrayList<TreeModelListener>(mc_listeners))
				l.treeStructureChanged(e);
		}

		public Object getRoot()
		{
			return (mc_root);
		}

		public Object getChild(Object parent, int index)
		{
			return (((NodeInterface)parent).getChildAt(index));
		}

		public int getChildCount(Object parent)
		{
			return (((NodeInterface)parent).getChildCount());
		}

		public boolean isLeaf(Object node)
		{
			return (((NodeInterface)node).getChildCount() == 0);
		}

		public int getIndexOfChild(Object parent, Object child)
		{
			NodeInterface p = (NodeInterface)parent;
			for (int i = 0; i < p.getChildCount(); i++)
			{
				if (p.getChildAt(i) == child)
					return (i);
			}
			return (-1);
		}

		public void valueForPathChanged(TreePath path, Object value)
		{
		}

		public void addTreeModelListener(TreeModelListener l)
		{
			mc_listeners.add(l);
		}

		public void removeTreeModelListener(TreeModelListener l)
		{
			mc_listeners.remove(l);
		}
	}
}
