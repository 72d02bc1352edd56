/*
 * Under Robolectric, most of these GLAds callbacks log their name and arguments to EngineCalls, in
 * call order.
 */
package engine;

import com.solsatra.glads.GLAds;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in: records the ads' callbacks (all but the SSID query, which it answers by not changing it). */
@Implements(GLAds.class)
public class ShadowGLAds
{
	@Implementation
	protected static void nativeCheckRewardCallback(String profile, boolean preCache) { EngineCalls.record("nativeCheckRewardCallback", profile, preCache); }
	@Implementation
	protected static void nativeFullScreenAdChangeStateCallback(int state) { EngineCalls.record("nativeFullScreenAdChangeStateCallback", state); }
	@Implementation
	protected static void nativeBannerChangeStateCallback(int state) { EngineCalls.record("nativeBannerChangeStateCallback", state); }
	@Implementation
	protected static void nativeIngameRedirectTo(String url) { EngineCalls.record("nativeIngameRedirectTo", url); }
	@Implementation
	protected static void nativeTrackEvent(int type, String data) { EngineCalls.record("nativeTrackEvent", type, data); }
	/**
	 * Empty body: unlike the recording callbacks, this call leaves no entry in EngineCalls.
	 */
	@Implementation
	protected static void nativeGetSSID() { }
	@Implementation
	protected static void nativePause() { EngineCalls.record("nativePause"); }
	@Implementation
	protected static void nativePauseUserMusicCallback() { EngineCalls.record("nativePauseUserMusicCallback"); }
	@Implementation
	protected static void nativeResume() { EngineCalls.record("nativeResume"); }
	@Implementation
	protected static void nativeResumeUserMusicCallback() { EngineCalls.record("nativeResumeUserMusicCallback"); }
	/**
	 * Also empty, so this call is never recorded.
	 */
	@Implementation
	protected static void nativeCheckGLAdsMethods() { }
	@Implementation
	protected static void nativeNotifyAdAvailable(String location, int state) { EngineCalls.record("nativeNotifyAdAvailable", location, state); }
	@Implementation
	protected static void nativeFullScreenAdWillDisplayCallback() { EngineCalls.record("nativeFullScreenAdWillDisplayCallback"); }
	@Implementation
	protected static void nativeFullScreenAdWillHideCallback(boolean notifyRD) { EngineCalls.record("nativeFullScreenAdWillHideCallback", notifyRD); }
	@Implementation
	protected static void nativeFullScreenAdWillNotDisplayCallback(int reason) { EngineCalls.record("nativeFullScreenAdWillNotDisplayCallback", reason); }
	@Implementation
	protected static void nativeBannerWillNotDisplayCallback(int reason) { EngineCalls.record("nativeBannerWillNotDisplayCallback", reason); }
	@Implementation
	protected static void nativeCacheManagerRefreshBanners() { EngineCalls.record("nativeCacheManagerRefreshBanners"); }
	@Implementation
	protected static void nativeCacheManagerRefreshFullScreens() { EngineCalls.record("nativeCacheManagerRefreshFullScreens"); }
	@Implementation
	protected static void nativeCacheManagerUnlockBanners(String id) { EngineCalls.record("nativeCacheManagerUnlockBanners", id); }
	@Implementation
	protected static void nativeCacheManagerUnlockFullScreens(String id) { EngineCalls.record("nativeCacheManagerUnlockFullScreens", id); }
}
