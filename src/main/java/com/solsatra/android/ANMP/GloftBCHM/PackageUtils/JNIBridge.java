/*
 * Declares the engine callbacks that the Java plugins use to pass device events and results. Each
 * is a static native method, so the native library must be loaded before any of them is called.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

/**
 * The engine's callbacks for the device utilities.
 */
public class JNIBridge
{
	public static native void NativeAudioFocusChanged(boolean hasFocus);
	public static native void NativeUserMusicIsPlaying(boolean isPlaying);
	public static native void NativeOnIGPClosed();
	/**
	 * status takes LocationPlugin's codes 0 to 3; with status 3, zero coordinates, zero accuracy
	 * and an empty age are sent.
	 */
	public static native void SetUserLocation(int status, double latitude, double longitude, float accuracy, String age);
	public static native void NativeSetReward(int amount, String type, String text);
	public static native void SetWifiScannerResult(int status, String json);
	public static native void NativeWindowFocusChanged(boolean hasFocus);
	public static native void NativeRestartGameTime(boolean restart);
}
