package com.google.android.gms.games;

import android.net.Uri;

/** Stand-in for Play Games' player: c() name, g() has an icon, h() icon. */
public class Player
{
	final String id;
	final String name;

	Player(String id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public String c()
	{
		return name;
	}

	public boolean g()
	{
		return true;
	}

	public Uri h()
	{
		return Uri.parse("content://com.google.android.gms.games.background/images/" + id);
	}
}
