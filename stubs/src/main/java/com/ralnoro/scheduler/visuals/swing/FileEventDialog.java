package com.ralnoro.scheduler.visuals.swing;

import com.ralnoro.scheduler.model.FileEventInfo;
import com.ralnoro.scheduler.model.PromptCallbackInterface;
import java.awt.Frame;

public class FileEventDialog extends StandardDialog
{
	public FileEventDialog(Frame p0, String p1, FileEventInfo p2, PromptCallbackInterface p3) {}
	protected FileEventDialog() {}
}
