// Stand-in for the console's server definition made by the server wizard: the server object it
// created in the metadata repository.
package com.ralnoro.workspace.mgmt.visuals;

public class Server
{
	private final Object m_component;

	public Server(Object component)
	{
		m_component = component;
	}

	/** The server object in the metadata repository (an MdObject). */
	public Object getDeployedComponent()
	{
		return (m_component);
	}
}
