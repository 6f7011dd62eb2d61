// Stand-in for the sealed (encrypted in memory) password string: a plain holder of the characters.
package com.ralnoro.net.crypto;

public class SealedString
{
	private final char[] m_chars;

	public SealedString(String text)
	{
		m_chars = text.toCharArray();
	}

	/** A copy of the characters. */
	public char[] getCharacters()
	{
		return (m_chars.clone());
	}
}
