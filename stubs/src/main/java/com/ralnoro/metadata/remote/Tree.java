// Stand-in for the metadata server's folder (tree) interface.
package com.ralnoro.metadata.remote;

public interface Tree
{
	String getFQID();
}
