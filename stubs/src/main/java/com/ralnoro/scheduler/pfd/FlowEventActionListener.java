// Stand-in for the diagram editor's FlowEventActionListener: fired with a Time or File node as source to
// edit a new event; getReturnValue() is 1 when the user accepted it.
package com.ralnoro.scheduler.pfd;

import java.awt.event.ActionListener;

public interface FlowEventActionListener extends ActionListener
{
	int getReturnValue();
}
