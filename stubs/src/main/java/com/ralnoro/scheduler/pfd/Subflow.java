// Stand-in for the diagram editor's Subflow node: a flow used as a job of another flow in FlowPFDView.
package com.ralnoro.scheduler.pfd;

import com.ralnoro.scheduler.model.JobInfo;

public class Subflow extends Job
{
	public Subflow(JobInfo info)
	{
		super(info);
	}

	/** A subflow has no command line, so the basic editor has nothing to edit. */
	public void customize(FlowPFDView view)
	{
	}
}
