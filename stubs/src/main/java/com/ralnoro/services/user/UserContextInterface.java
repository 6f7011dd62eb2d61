// Stand-in for the console's user context: who is signed in.
package com.ralnoro.services.user;

public interface UserContextInterface
{
	String getUserId();
}
