package com.facebook;

/** Stand-in for the Facebook SDK 3.x request error. */
public class FacebookRequestError
{
	private final String message;

	FacebookRequestError(String message)
	{
		this.message = message;
	}

	public String getErrorMessage()
	{
		return message;
	}

	@Override
	public String toString()
	{
		return "{FacebookRequestError: " + message + "}";
	}
}
