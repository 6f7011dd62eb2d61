package com.ralnoro.scheduler.model;

import java.util.Calendar;

public class RunHistory
{
	public RunHistory() {}
	public String getItemNameDataBinding() { return null; }
	public String getParentNameDataBinding() { return null; }
	public String getRendererDataBinding() { return null; }
	public Calendar getStartTimeDataBinding() { return null; }
	public String getUniqueIdDataBinding() { return null; }
}
