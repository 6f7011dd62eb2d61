package com.ralnoro.scheduler.server;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.model.DisplayInfo;

public class ServerJobInfo implements DisplayInfo
{
	public String getName() { return null; }
	public String errorConditions() { return null; }
	public DeployedJob getDeployedJob() { return null; }
	public String getId() { return null; }
	public String getJCLFile() { return null; }
	public Root getMetadataObject(ServerUtilities p0) { return null; }
	public boolean hasErrors() { return false; }
}
