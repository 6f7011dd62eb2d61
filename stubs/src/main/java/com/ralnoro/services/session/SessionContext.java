// Stand-in for the console's session context implementation: holds the session's user context.
package com.ralnoro.services.session;

import com.ralnoro.services.user.UserContext;
import com.ralnoro.services.user.UserContextInterface;

public class SessionContext implements SessionContextInterface
{
	private final UserContextInterface m_user;

	public SessionContext(String userId)
	{
		m_user = new UserContext(userId);
	}

	public UserContextInterface getUserContext()
	{
		return (m_user);
	}
}
