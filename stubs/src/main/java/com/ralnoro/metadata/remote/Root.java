package com.ralnoro.metadata.remote;


public interface Root
{
	void fireMdObjectModified(MdEvent p0);
	String getFQID();
	void setName(String p0);
}
