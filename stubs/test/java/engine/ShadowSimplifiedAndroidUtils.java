/*
 * Logs the data string as the call's only argument.
 */
package engine;

import com.solsatra.android.ANMP.GloftBCHM.PushNotification.SimplifiedAndroidUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBroadcastReceiver;

/** Engine stand-in: records the push data handed to the engine. */
@Implements(SimplifiedAndroidUtils.class)
public class ShadowSimplifiedAndroidUtils extends ShadowBroadcastReceiver
{
	@Implementation
	public static void nativeSendPNData(String data) { EngineCalls.record("nativeSendPNData", data); }
}
