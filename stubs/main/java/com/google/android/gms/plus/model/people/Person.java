package com.google.android.gms.plus.model.people;

/**
 * Stand-in for Google+'s person (the ProGuard names the project calls): f() display name, g() id,
 * h() image, i() has an image, j() name, k() has a name.
 */
public class Person
{
	public static class Image
	{
		final String url;

		Image(String url)
		{
			this.url = url;
		}

		public String f()
		{
			return url;
		}

		public boolean g()
		{
			return url != null;
		}
	}

	/** f() family name, g() has one, h() given name, i() has one. */
	public static class Name
	{
		final String given;
		final String family;

		Name(String given, String family)
		{
			this.given = given;
			this.family = family;
		}

		public String f() { return family; }
		public boolean g() { return family != null; }
		public String h() { return given; }
		public boolean i() { return given != null; }
	}

	final String id;
	final String displayName;
	final Image image;

	public Person(String id, String displayName, String imageUrl)
	{
		this.id = id;
		this.displayName = displayName;
		this.image = imageUrl == null ? null : new Image(imageUrl);
	}

	public String f() { return displayName; }
	public String g() { return id; }
	public Image h() { return image; }
	public boolean i() { return image != null; }

	public Name j()
	{
		int space = displayName.indexOf(' ');
		return space < 0 ? new Name(displayName, null) : new Name(displayName.substring(0, space), displayName.substring(space + 1));
	}

	public boolean k() { return displayName != null; }
}
