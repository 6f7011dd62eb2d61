// Stand-in for the console's session context: the signed-in session.
package com.ralnoro.services.session;

import com.ralnoro.services.user.UserContextInterface;

public interface SessionContextInterface
{
	UserContextInterface getUserContext();
}
