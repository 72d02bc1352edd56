/*
 * Static helpers that the native game calls for Android services, plus a lifecycle plugin that
 * only re-applies the orientation rule on resume. Text helpers measure strings and render them
 * into power-of-two RGBA byte arrays for textures. Alert helpers read button flags set by earlier
 * calls, pause the native game and post a dialog to the UI thread. Other helpers cache whether
 * music is active, pick a landscape orientation and store or read the language under
 * "ANDROID_PREF". The static activity set in init is shared by every helper, so init must run
 * before any of them.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftBCHM.IGPFreemiumActivity;
import com.solsatra.android.ANMP.GloftBCHM.MainActivity;
import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugins.LifecyclePlugin;

import java.nio.ByteBuffer;
import java.util.Vector;

public class AndroidUtilsPlugin implements LifecyclePlugin
{

	/**
	 * Smears the highest set bit of value-1 into every lower bit, then adds one. For example, 100
	 * becomes 99, smears to 127, and returns 128. An exact power such as 64 stays 64, and 0 wraps
	 * through -1 back to 0.
	 */
	static int roundUpToPowerOfTwo(int iValue)
	{
		--iValue;
		iValue |= iValue >> 1;
		iValue |= iValue >> 2;
		iValue |= iValue >> 4;
		iValue |= iValue >> 8;
		iValue |= iValue >> 16;
		++iValue;

		return iValue;
	}


	public static native void onAndroidPauseGame();
	public static native void onAndroidResumeGame();
	public static native void onHandleCancelButton();
	public static native void onHandleAcceptButton();
	public static native void onHandleOtherButton();

	public static native void onAndroidPauseGameSpace();
	public static native void onAndroidResumeGameSpace();
	public static native void onHandleCancelButtonSpace();
	public static native void onHandleAcceptButtonSpace();
	public static native void onHandleOtherButtonSpace();

	public static native void resetIsDenyPermissionPopup();

	public static boolean alertVisibleSpace = false;
	public static boolean cancelButtonSpace = false;
	public static boolean acceptButtonSpace = false;
	public static boolean denyPermissionPopup = false;
	private static Activity activity = null;
	private static ViewGroup viewGroup = null;
	private static LinearLayout layout = null;
	public static boolean alertMessageVisible = false;
	public static boolean cancelButton = false;
	public static boolean acceptButton = false;
	public static boolean otherButton = false;
	public static AlertDialog alertDialog = null;
	public static boolean isUserMusicPlaying = false;

	public AndroidUtilsPlugin()
	{
	}

	/**
	 * Writes the static fields through this, so the most recent init sets the activity and view
	 * group for every static helper.
	 */
	@Override
	public void init(Activity activity , ViewGroup viewGroup)
	{
		this.activity = activity;
		this.viewGroup = viewGroup;
	}

	@Override
	public void onStart() {}

	@Override
	public void onStop()  {}

	@Override
	public void onResume()
	{
		checkOrientationSettings();
	}
	
	@Override
	public void onDestroy() {}

	@Override
	public boolean onActivityResult(int requestCode , int resultCode , Intent data)
	{
		return false;
	}

	/**
	 * Writes the tight bounding-box width and height of text at fontSize into w[0] and h[0], so
	 * callers pass one-element arrays. The height is multiplied by the line count, which is always
	 * one here.
	 */
	public static void getStringSizeWithSystemFont(String text, float fontSize, int [] w, int [] h)
	{
		Paint paint = new Paint();
		Rect bounds;
		paint.setTextSize(fontSize);
		Vector<String> parts = new Vector<String>();
		parts.add(text);


		if (parts.size() > 0)
		{
			bounds = new Rect();
			paint.getTextBounds(parts.firstElement(), 0, parts.firstElement().length(), bounds );
			w[0] = bounds.width();
			h[0] = bounds.height() * parts.size();
		}
		else
		{
			h[0] = 0;
			w[0] = 0;
		}
	}

    /**
     * Outputs the texture size in w[0] and h[0] as text_w and text_h rounded up to powers of two.
     * For example, 200x30 gives 256x32. bytearray must be no longer than w[0]*h[0]*4, or the final
     * get throws BufferUnderflowException.
     */
    public static void getStringTextureWithSystemFont(
			final String pszText,
			float fontSize,
			int	text_w ,
			int text_h,
			int [] w ,
			int[] h ,
			int color,
			boolean bold,
			boolean center,
			byte[] bytearray)
    {
		w[0] = roundUpToPowerOfTwo(text_w);
		h[0] = roundUpToPowerOfTwo(text_h);
		Paint paint = new Paint();
		paint.setTextSize (fontSize);
		paint.setAntiAlias(true);
		// Forces full alpha and takes RGB from the low 24 bits. For example, 0x00FF8000 gives
		// r=255, g=128 and b=0.
		paint.setARGB(255, (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF);

		int orig_text_w = text_w;
		if (center)
		{
			Rect bounds = new Rect();
			paint.getTextBounds(pszText, 0, pszText.length(), bounds);
			orig_text_w = bounds.width();
			float orig_text_h = bounds.height();
			// Applies only when centering. For example, text 300 pixels wide in a 256-pixel
			// texture gets scaleX 256/300, about 0.853, and is then treated as exactly 256 wide.
			if (orig_text_w > w[0])
			{
				// shrink horizontally so the text fits the texture width
				paint.setTextScaleX((float) w[0] / orig_text_w);
				orig_text_w = w[0];
			}
		}

		Vector<String> parts = new Vector<String>();
		parts.add(pszText);



		Bitmap myBitmap = Bitmap.createBitmap(w[0], h[0], Bitmap.Config.ARGB_8888);
	    Canvas myCanvas = new Canvas(myBitmap);
	    myBitmap.eraseColor(Color.TRANSPARENT);

	    Rect bounds = new Rect();


        paint.getTextBounds(parts.firstElement(), 0, parts.firstElement().length(), bounds);
        // The measured height is the baseline step, so row i is drawn with its baseline at
        // (i+1)*height.
        int y = bounds.height();

        for (int i = 0; i < parts.size(); i++)
		{
			String rowText = parts.elementAt(i);

			if (center)
			{
				// Integer division centers the text. For example, (256-200)/2 gives x=28.
				myCanvas.drawText(rowText, (w[0]-orig_text_w)/2 , (i + 1)*y, paint);
			}
			else
			{
				myCanvas.drawText(rowText, 0.0f, (i + 1) * y, paint);

			}
        }
		// ARGB_8888 uses 4 bytes per pixel. The copy advances the buffer position, so rewind is
		// needed before reading the pixels back out.
		ByteBuffer byteBuffer = ByteBuffer.allocate((w[0] * h[0]) * 4);
		myBitmap.copyPixelsToBuffer(byteBuffer);
		byteBuffer.rewind();

		byteBuffer.get(bytearray);
    }

	public static boolean isAlertMessageVisible()
	{
		return alertMessageVisible;
	}

	public static boolean isAlertMessageVisibleSpace()
	{
		return alertVisibleSpace;
	}

	public static void showCancelButtonAndroid(boolean show)
	{
		cancelButton = show;
	}

	public static void showCancelButtonAndroidSpace(boolean show)
	{
		cancelButtonSpace = show;
	}

	public static void showAcceptButtonAndroid(boolean show)
	{
		acceptButton = show;
	}

	public static void showAcceptButtonAndroidSpace(boolean show)
	{
		acceptButtonSpace = show;
	}

	public static void showOtherButtonAndroid(boolean show)
	{
		otherButton = show;
	}

	public static void showOtherButtonAndroidSpace(boolean show)
	{
		otherButton = show;
	}

	/**
	 * The cancel, accept and other flags are read while the dialog is built, so the
	 * show*ButtonAndroid calls must come first. Null arguments throw on isEmpty, and empty ones
	 * get default labels.
	 */
	public static void showAlertAndroid(String title, String message, String cancel, String accept, String other)
	{
		if (title.isEmpty())
		{
			title = "Title";
		}

		if (message.isEmpty())
		{
			message = "Body";
		}

		if (cancel.isEmpty())
		{
			cancel = "Cancel";
		}

		if (accept.isEmpty())
		{
			accept = "Accept";
		}

		if (other.isEmpty())
		{
			other = "Other";
		}

		// Marks the alert visible and pauses native code before the dialog exists. Both happen on
		// the calling thread.
		AndroidUtilsPlugin.alertMessageVisible = true;
		AndroidUtilsPlugin.onAndroidPauseGame();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(false);

		builder.setTitle(title);

		// Only the first '|' becomes a line break. For example, "A|B|C" becomes "A\nB|C".
		int firstIndexOfDivide = message.indexOf('|');
		if (firstIndexOfDivide > -1)
		message = message.substring(0, firstIndexOfDivide) + "\n" + message.substring(firstIndexOfDivide + 1, message.length());
		builder.setMessage(message);

		// The cancel label goes on the positive button and the accept label on the negative one.
		// Because the dialog is not cancelable, the back key reaches one of the two key listeners
		// instead.
		if (AndroidUtilsPlugin.cancelButton)
		{
			builder.setPositiveButton(cancel, new CancelButtonListener());
			builder.setOnKeyListener(new BackKeyCancelListener());
		}
		else
		{
			builder.setOnKeyListener(new BackKeyMinimizeListener());
		}

		if (AndroidUtilsPlugin.acceptButton)
		{
			builder.setNegativeButton(accept, new AcceptButtonListener());
		}

		builder.setOnCancelListener(new CancelResumeListener());

		if (AndroidUtilsPlugin.otherButton)
		{
			builder.setNeutralButton(other, new OtherButtonListener());
		}

		// Android views may only be touched on the UI thread, so showing the dialog is posted
		// there.
		SUtils.runOnUiThread(new ShowAlertDialogRunnable(builder));
	}

	/**
	 * Space variant that uses its own visibility flag, pause call and listeners. Only an accept
	 * button can be added.
	 */
	public static void showAlertAndroidSpace(String title, String message, String cancel, String accept, String other)
	{
		if (title.isEmpty())
		{
			title = "Title";
		}

		if (message.isEmpty())
		{
			message = "Body";
		}

		if (cancel.isEmpty()) {}

		if (accept.isEmpty())
		{
			accept = "Accept";
		}

		if (other.isEmpty()) {}

		AndroidUtilsPlugin.alertVisibleSpace = true;
		AndroidUtilsPlugin.onAndroidPauseGameSpace();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(false);
		builder.setTitle(title);

		int firstIndexOfDivide = message.indexOf('|');
		if (firstIndexOfDivide > -1)
		message = message.substring(0, firstIndexOfDivide) + "\n" + message.substring(firstIndexOfDivide + 1, message.length());

		builder.setMessage(message);

		// A back-key listener is installed only together with the accept button.
		if (acceptButtonSpace)
		{
			builder.setNegativeButton(accept, new AcceptButtonSpaceListener());
			builder.setOnKeyListener(new BackKeyAcceptListener());
		}

		builder.setOnCancelListener(new CancelResumeSpaceListener());
		SUtils.runOnUiThread(new ShowAlertDialogSpaceRunnable(builder));
	}

	/**
	 * Returns the value cached by the last updateIsUserMusicPlaying call, or false if that method
	 * has never run.
	 */
	public static boolean getIsUserMusicPlaying() {
		return isUserMusicPlaying;
	}

	public static void updateIsUserMusicPlaying()
	{
		AudioManager audioManager = (AudioManager) SUtils.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		isUserMusicPlaying = audioManager.isMusicActive();
	}

	/**
	 * Reads the system auto-rotate setting. If it is on, either landscape direction follows the
	 * sensor. If it is off, a saved sensor or reverse landscape orientation is kept, and anything
	 * else falls back to fixed landscape. activity must be a MainActivity, or the cast throws.
	 */
	public static void checkOrientationSettings()
	{
		int accelermoterState = Settings.System.getInt(SUtils.getApplicationContext().getContentResolver(), "accelerometer_rotation", 0);
		if (accelermoterState == 1)
		{
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		else
		{
			int savedOrientation = ((MainActivity)activity).getSavedOrientation();
			if ((savedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) || (savedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE))
			{
				activity.setRequestedOrientation(savedOrientation);
			}
			else
			{
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}

	public static void retrieveItems()
	{
		Intent intent = activity.getIntent();

		Context context = SUtils.getApplicationContext();
		SharedPreferences sp = context.getSharedPreferences("ANDROID_PREF", Context.MODE_PRIVATE);
		int nLanguage = sp.getInt("LANGUAGE" , 0);
		// For example, a stored 7 with five supported languages falls back to 0.
		if (nLanguage < 0 || nLanguage >= IGPFreemiumActivity.supportedLanguages.length) // fall back to the default language
			nLanguage = 0;

		InGamePromotionPlugin.retrieveItems(nLanguage, "BCHM");
	}

	/**
	 * Uses the same preferences file and "LANGUAGE" key that retrieveItems reads. commit writes
	 * the value synchronously before returning.
	 */
	public static void saveLangToPreference(int language)
	{
		Context context = SUtils.getApplicationContext();
		SharedPreferences sp = context.getSharedPreferences("ANDROID_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		spe.putInt("LANGUAGE", language);
		spe.commit();
	}
}
