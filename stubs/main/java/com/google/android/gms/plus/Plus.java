package com.google.android.gms.plus;

/** Stand-in for Google+ (the people API under the ProGuard name g). */
public class Plus
{
	public static class PlusOptions
	{
		public static class Builder
		{
			public PlusOptions a()
			{
				return new PlusOptions();
			}
		}
	}

	public static final People g = new People();
}
