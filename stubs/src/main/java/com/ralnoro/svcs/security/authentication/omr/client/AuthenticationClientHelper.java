package com.ralnoro.svcs.security.authentication.omr.client;

import com.ralnoro.services.session.SessionContextInterface;

public class AuthenticationClientHelper
{
	public static void clearAuthentication() { }
	public static void setAuthentication(SessionContextInterface p0) { }
}
