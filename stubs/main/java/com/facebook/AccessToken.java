package com.facebook;

import java.util.Date;
import java.util.List;

/** Stand-in for the Facebook SDK 3.x access token: the token text and its permissions. */
public class AccessToken
{
	final String token;
	final List<String> permissions;

	AccessToken(String token, List<String> permissions)
	{
		this.token = token;
		this.permissions = permissions;
	}

	/**
	 * Expiry, refresh date and source are dropped, unlike the SDK's token, which keeps them.
	 */
	public static AccessToken createFromExistingAccessToken(String token, Date expires, Date lastRefresh, AccessTokenSource source, List<String> permissions)
	{
		return new AccessToken(token, permissions);
	}
}
