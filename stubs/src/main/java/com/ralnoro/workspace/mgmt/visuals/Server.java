package com.ralnoro.workspace.mgmt.visuals;


public class Server
{
	public Object getDeployedComponent() { return null; }
}
