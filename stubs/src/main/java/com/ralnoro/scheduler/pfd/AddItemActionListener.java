// Stand-in for the diagram editor's AddItemActionListener: fired with the flow (FlowInfo) as source to let the
// user pick jobs and subflows by folder; getReturnValue() then holds the picked items.
package com.ralnoro.scheduler.pfd;

import com.ralnoro.scheduler.model.JobInfo;
import java.awt.event.ActionListener;
import java.util.List;

public interface AddItemActionListener extends ActionListener
{
	/** The items picked by the last actionPerformed (null before the first). */
	List<JobInfo> getReturnValue();

	/** Listener the picking dialog may use to show a job's properties. */
	void setPropertiesListener(ActionListener listener);
}
