package com.solsatra.android.ANMP.GloftBCHM.PushNotification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Loads the big picture named by SimplifiedAndroidUtils.bigPictureAsset from the app's assets.
 */
public class RemoteImageManager
{
	/**
	 * The last picture loaded; a failed load sets it back to null.
	 */
	private static Bitmap asset = null;

	/** Returns true when the picture was loaded. */
	public static boolean GetLocalAsset(Context context)
	{
		// A missing asset lands in the catch. Undecodable data makes decodeStream return null. In
		// both cases the result is false.
		try (InputStream in = context.getAssets().open(SimplifiedAndroidUtils.bigPictureAsset))
		{
			asset = BitmapFactory.decodeStream(in);
		}
		catch (Exception e)
		{
			asset = null;
		}
		return asset != null;
	}

	public static Bitmap GetAsset()
	{
		return asset;
	}
}
