package com.facebook;

/** Stand-in for the Facebook SDK 3.x token sources. */
public enum AccessTokenSource
{
	NONE, FACEBOOK_APPLICATION_WEB, WEB_VIEW
}
