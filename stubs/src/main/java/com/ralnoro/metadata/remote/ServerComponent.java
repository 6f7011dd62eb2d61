package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface ServerComponent
{
	String getClassIdentifier();
	String getFQID();
	String getId();
	String getName();
	List getUsingComponents() throws MdException, RemoteException;
}
