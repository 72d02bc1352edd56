/*
 * Robolectric tests for push-notification handling that start the main activity, clear the
 * recorded engine calls and reset the static custom-sound settings before each test. deliver turns
 * alternating key/value strings into a Bundle, hands it to the GoogleCloudMessaging instance,
 * drains the main looper so posted work runs, and returns every notification the
 * NotificationManager now holds. The tests check the registration row in the Endpoint table, the
 * notification's title, defaults and style, the stored Message row, the JSON handed to the engine
 * as nativeSendPNData, muting, and custom raw sounds.
 */
package com.solsatra.android.ANMP.GloftBCHM.PushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solsatra.android.ANMP.GloftBCHM.MainActivity;

import engine.EngineCalls;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest
{
	MainActivity activity;

	@Before
	public void start()
	{
		// setup() takes the activity through create, start and resume, so anything it does on
		// creation has run before the test body.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		EngineCalls.clear();
		// These statics live as long as the test JVM, so each test starts with the default sound
		// unless it sets its own.
		SimplifiedAndroidUtils.useCustomSound = false;
		SimplifiedAndroidUtils.soundName = null;
	}

	SQLiteDatabase database()
	{
		// A new helper is opened on each call; callers close the returned database through
		// try-with-resources.
		return new PushDatabaseHelper(activity).getReadableDatabase();
	}

	List<Notification> deliver(String... pairs)
	{
		Bundle data = new Bundle();
		// Strings are read two at a time, key then value; an odd count throws
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < pairs.length; i += 2)
			data.putString(pairs[i], pairs[i + 1]);
		GoogleCloudMessaging.getInstance(activity).deliver(data);
		// Idling the main looper runs whatever the delivery posted, so the notification exists
		// before the manager is asked for it.
		shadowOf(Looper.getMainLooper()).idle();
		// The list keeps every notification shown in the test, which is why the sound test reads
		// index 1 for its second message.
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void registrationStoresItsId() throws Exception
	{
		String id = null;
		// Registration may finish on another thread, so the table is polled up to 100 times, 20 ms
		// apart (about 2 s); the sleep sits in the update clause, so it runs only after an empty
		// read.
		for (int i = 0; i < 100 && id == null; i++, Thread.sleep(20))
			try (SQLiteDatabase db = database(); Cursor cursor = db.query("Endpoint", new String[] { "transport", "registration_id" }, null, null, null, null, null))
			{
				// Only the first row is read, joined as transport:registration_id, for example
				// gcm:abc.
				id = cursor.moveToFirst() ? cursor.getString(0) + ":" + cursor.getString(1) : null;
			}
		// The register call gives the id that the stored row must hold after its gcm: prefix.
		assertEquals("gcm:" + GoogleCloudMessaging.getInstance(activity).register("YOUR_GCM_SENDER_ID"), id);
	}

	@Test
	public void aMessageIsShownStoredAndHandedToTheGame()
	{
		List<Notification> shown = deliver("title", "Energy full", "message", "Come back and play", "group", "energy");
		Notification notification = shown.get(0);
		assertEquals("Energy full", notification.extras.getString(Notification.EXTRA_TITLE));
		// Without muting or a custom sound, the notification uses every system default.
		assertEquals(Notification.DEFAULT_ALL, notification.defaults);
		// No template extra means no style was applied to a plain message.
		assertNull(notification.extras.getString(Notification.EXTRA_TEMPLATE));

		try (SQLiteDatabase db = database(); Cursor cursor = db.query("Message", new String[] { "message_group", "message_content" }, null, null, null, null, null))
		{
			assertTrue(cursor.moveToFirst());
			assertEquals("energy", cursor.getString(0));
			assertEquals("Come back and play", cursor.getString(1));
		}
		// The first recorded nativeSendPNData call carries the payload as JSON text, so its title
		// field is searched for.
		String handed = EngineCalls.named("nativeSendPNData").get(0);
		assertTrue(handed, handed.contains("\"title\":\"Energy full\""));
	}

	@Test
	public void linesGiveTheInboxStyleAndMutingSilencesIt()
	{
		// Muting is switched on before delivery, so the notification is already built silent.
		NotificationSettings.setMuted(activity, true);
		// A newline-separated lines value yields an inbox-style notification.
		Notification notification = deliver("title", "Gifts", "message", "2 gifts", "lines", "From Ann\nFrom Bob").get(0);
		assertEquals(Notification.InboxStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
		// While muted, defaults is 0 and no sound is set.
		assertEquals(0, notification.defaults);
		assertNull(notification.sound);
	}

	@Test
	public void aNamedRawSoundIsUsedWhenItExists()
	{
		SimplifiedAndroidUtils.useCustomSound = true;
		SimplifiedAndroidUtils.soundName = "sfx_ui_select";
		Notification notification = deliver("title", "T", "message", "M").get(0);
		assertEquals("android.resource://" + activity.getPackageName() + "/raw/sfx_ui_select", notification.sound.toString());

		SimplifiedAndroidUtils.soundName = "none";
		// With the name none, the second notification falls back to DEFAULT_ALL; it is read at
		// index 1 because the first is still listed.
		assertEquals(Notification.DEFAULT_ALL, deliver("title", "T", "message", "M").get(1).defaults);
	}
}
