/*
 * Init registers a PushBroadcastReceiver for the package-scoped action from pushAction and starts
 * a GcmRegistrationTask. setGCMRegistrationId stores a registration id in PushStorage as an
 * endpoint row. onReceive handles each incoming message in order. It picks a builder, posts the
 * notification under a fresh id and writes a matching row into PushStorage. Then it rebroadcasts
 * every extra as JSON to this package only. showBigPicture switches messages to StylePushBuilder,
 * and bigPictureAsset names the asset RemoteImageManager loads.
 */
package com.solsatra.android.ANMP.GloftBCHM.PushNotification;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONObject;

/**
 * The push hub: registers with GCM, and for each message that arrives (as this receiver) posts a
 * notification, keeps the message in PushStorage and broadcasts its data to the running game.
 */
public class SimplifiedAndroidUtils extends BroadcastReceiver
{
	public static boolean useCustomSound = false;
	public static String soundName = null;
	public static boolean showBigPicture = false;
	public static String bigPictureAsset = null;

	GoogleCloudMessaging gcm = null;
	/**
	 * Seeded from the clock and truncated to int, so ids start from a clock-dependent value on
	 * each process start. Each notification takes the next value.
	 */
	private static int lastNotificationId = (int) System.currentTimeMillis();

	public static native void nativeSendPNData(String data);

	static String pushAction(Context context)
	{
		return context.getPackageName() + ".PUSH_BROADCAST";
	}

	/** MainActivity's start: hands the push data to the engine while the game runs, and registers. */
	public static void Init(Activity activity)
	{
		// RECEIVER_NOT_EXPORTED keeps apps other than this one from delivering to this receiver.
		activity.registerReceiver(new PushBroadcastReceiver(), new IntentFilter(pushAction(activity)), Context.RECEIVER_NOT_EXPORTED);
		new GcmRegistrationTask(new SimplifiedAndroidUtils()).execute(new Bundle(), activity);
	}

	public static void setGCMRegistrationId(Context context, String registrationId)
	{
		ContentValues values = new ContentValues();
		// The fixed _id of 0 gives every registration the same row key.
		values.put("_id", 0);
		values.put("transport", "gcm");
		values.put("registration_id", registrationId);
		PushStorage storage = new PushStorage(context);
		storage.open();
		storage.replaceEndpoint(values);
	}

	/** A GCM message: title, message, optional group, type and lines (one per line). */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Bundle data = intent.getExtras();
		String lines = data.getString("lines");
		// Lines or the big-picture setting select the styled builder. A message with neither uses
		// DefaultPushBuilder.
		PushBuilder builder = lines != null || showBigPicture ? new StylePushBuilder(context) : new DefaultPushBuilder(context);
		builder.title = data.getString("title");
		builder.message = data.getString("message");
		builder.when = System.currentTimeMillis();
		// Example: "a\nb" becomes the two lines "a" and "b".
		builder.lines = lines == null ? null : lines.split("\n");
		// Tapping the notification opens the app's launch activity.
		builder.contentIntent = PendingIntent.getActivity(context, 0,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
		// The same id is saved as pn_alarm_id, so the stored row matches the posted notification.
		int id = ++lastNotificationId;
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.buildNotification());

		ContentValues message = new ContentValues();
		message.put("pn_alarm_id", String.valueOf(id));
		message.put("creation_time", String.valueOf(builder.when));
		// Creation and schedule times are both the receipt time.
		message.put("schedule_time", String.valueOf(builder.when));
		// A message without a group is stored with "", and one without a type with "gcm".
		message.put("message_group", data.getString("group", ""));
		message.put("type", data.getString("type", "gcm"));
		message.put("message_content", builder.message);
		PushStorage storage = new PushStorage(context);
		storage.open();
		storage.insertMessage(message);

		JSONObject json = new JSONObject();
		try
		{
			// Every extra of the intent goes into the JSON, not only the fields read above. A
			// failing put stops the loop, but the partial JSON is still sent.
			for (String key : data.keySet())
				json.put(key, data.get(key));
		}
		catch (Exception e)
		{
		}
		// setPackage limits delivery to this app, where the receiver registered in Init picks it
		// up.
		context.sendBroadcast(new Intent(pushAction(context)).setPackage(context.getPackageName()).putExtra("get_broadcast_push", json.toString()));
	}
}
