package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google+'s share intent builder (the ProGuard names the project calls). */
public class PlusShare
{
	public static final String ACTION = "com.google.android.apps.plus.SHARE";

	public static Person createPerson(String id, String displayName)
	{
		return new Person(id, displayName, null);
	}

	public static class Builder
	{
		final Intent intent = new Intent(ACTION);

		public Builder(Activity activity)
		{
			intent.setPackage("com.google.android.apps.plus");
		}

		/** The shared file. */
		public Builder a(Uri stream) { intent.putExtra(Intent.EXTRA_STREAM, stream); return this; }
		/** The shared text. */
		public Builder a(CharSequence text) { intent.putExtra(Intent.EXTRA_TEXT, text); return this; }
		/** The shared content's type. */
		public Builder a(String type) { intent.setType(type); return this; }
		/** The shared link. */
		public Builder b(Uri contentUrl) { intent.putExtra("com.google.android.apps.plus.CONTENT_URL", contentUrl.toString()); return this; }

		/** The recipients, from the sharing person. */
		public Builder a(Person from, List<Person> recipients)
		{
			ArrayList<String> ids = new ArrayList<String>();
			for (Person person : recipients)
				ids.add(person.g());
			intent.putExtra("com.google.android.apps.plus.SENDER_ID", from.g());
			intent.putStringArrayListExtra("com.google.android.apps.plus.RECIPIENT_IDS", ids);
			return this;
		}

		public Intent a()
		{
			return intent;
		}
	}
}
