package com.ralnoro.scheduler.pfd;

import com.ralnoro.scheduler.model.FileEventInfo;

public class File
{
	public FileEventInfo getInfo() { return null; }
	public void setInfo(FileEventInfo p0) { }
	public void updateInfo(FileEventInfo p0) { }
}
