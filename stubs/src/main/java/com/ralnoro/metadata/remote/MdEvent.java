package com.ralnoro.metadata.remote;


public class MdEvent
{
	public MdEvent(String p0) {}
	protected MdEvent() {}
}
