// Stand-in for the console's user context implementation: a plain holder of the user id.
package com.ralnoro.services.user;

public class UserContext implements UserContextInterface
{
	private final String m_userId;

	public UserContext(String userId)
	{
		m_userId = userId;
	}

	public String getUserId()
	{
		return (m_userId);
	}
}
