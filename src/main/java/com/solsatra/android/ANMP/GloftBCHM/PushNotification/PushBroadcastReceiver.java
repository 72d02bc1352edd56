/*
 * Receives a broadcast and hands its "get_broadcast_push" string extra to native code through
 * SimplifiedAndroidUtils.nativeSendPNData; the extra is null when the intent lacks it.
 */
package com.solsatra.android.ANMP.GloftBCHM.PushNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Forwards broadcast push data to native code
final class PushBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		SimplifiedAndroidUtils.nativeSendPNData(intent.getStringExtra("get_broadcast_push"));
	}
}
