package com.ralnoro.net.crypto;


public class SealedString
{
	public SealedString(String p0) {}
	public char[] getCharacters() { return null; }
	protected SealedString() {}
}
