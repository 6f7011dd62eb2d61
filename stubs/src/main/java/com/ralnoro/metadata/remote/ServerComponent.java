// Stand-in for the metadata server's server component interface (any server object).
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface ServerComponent
{
	String getId();
	String getFQID();
	String getName();
	String getClassIdentifier();
	/** The components that use this one (e.g. the logical server of a server context). */
	List getUsingComponents() throws MdException, RemoteException;
}
