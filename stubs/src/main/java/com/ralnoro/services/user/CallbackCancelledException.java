// Stand-in for the exception thrown when the user cancels a prompt (e.g. a login) of a service.
package com.ralnoro.services.user;

public class CallbackCancelledException extends Exception
{
	private static final long serialVersionUID = 1L;

	public CallbackCancelledException(String message)
	{
		super(message);
	}
}
