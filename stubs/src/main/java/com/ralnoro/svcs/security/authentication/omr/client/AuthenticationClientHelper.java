// Stand-in for the sign-in service client: holds the session whose sign-in the services use.
package com.ralnoro.svcs.security.authentication.omr.client;

import com.ralnoro.services.session.SessionContextInterface;

public class AuthenticationClientHelper
{
	private static volatile SessionContextInterface ms_session;

	public static void setAuthentication(SessionContextInterface session)
	{
		ms_session = session;
	}

	public static void clearAuthentication()
	{
		ms_session = null;
	}

	/** The session set last, or null when signed out. */
	public static SessionContextInterface getAuthentication()
	{
		return (ms_session);
	}
}
