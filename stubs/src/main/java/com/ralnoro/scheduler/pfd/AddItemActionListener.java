package com.ralnoro.scheduler.pfd;

import com.ralnoro.scheduler.model.JobInfo;
import java.awt.event.ActionListener;
import java.util.List;

public interface AddItemActionListener extends ActionListener
{
	List<JobInfo> getReturnValue();
	void setPropertiesListener(ActionListener p0);
}
