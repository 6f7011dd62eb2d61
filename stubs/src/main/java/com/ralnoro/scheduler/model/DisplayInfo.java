package com.ralnoro.scheduler.model;


public interface DisplayInfo
{
	String getId();
}
