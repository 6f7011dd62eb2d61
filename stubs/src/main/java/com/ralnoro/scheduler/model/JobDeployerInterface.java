package com.ralnoro.scheduler.model;


public interface JobDeployerInterface
{
	SASFolder getFolder(String p0);
}
