package com.ralnoro.scheduler.model;


public class JobRendererInfo
{
	public int getActiveJobCountDataBinding() { return 0; }
	public Object getApplicationIDsDataBinding() { return null; }
	public long getCumulativeJobCountDataBinding() { return 0; }
	public long getLastHeartBeatTimeDataBinding() { return 0; }
	public String getRendererNameDataBinding() { return null; }
	public long getUptimeDataBinding() { return 0; }
}
