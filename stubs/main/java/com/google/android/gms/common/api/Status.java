package com.google.android.gms.common.api;

/** Stand-in for Play Services' status; e() is whether it succeeded. */
public class Status
{
	private final int code;

	public Status(int code)
	{
		this.code = code;
	}

	public boolean e()
	{
		return code == 0;
	}

	@Override
	public String toString()
	{
		return "Status{statusCode=" + code + "}";
	}
}
