package com.ralnoro.services.session;

import com.ralnoro.services.user.UserContextInterface;

public interface SessionContextInterface
{
	UserContextInterface getUserContext();
}
