// Stand-in for the metadata server's base object interface.
package com.ralnoro.metadata.remote;

public interface Root
{
	String getFQID();
	void setName(String name);
	void fireMdObjectModified(MdEvent event);
}
