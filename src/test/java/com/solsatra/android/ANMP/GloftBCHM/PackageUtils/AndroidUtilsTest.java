/*
 * Exercises the static AndroidUtilsPlugin and the clipboard, keyboard and promotion plugins
 * against a live MainActivity. Results are read from dialogs, shadows and the recorded engine
 * calls. An alert is built by first calling static setters that choose its buttons and then a show
 * call. Answering it reports pause, resume and the chosen button to the engine, in that order.
 * Some handlers are posted, so tests idle the main looper before checking.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.VirtualKeyboard;
import com.solsatra.android.ANMP.GloftBCHM.IGPFreemiumActivity;
import com.solsatra.android.ANMP.GloftBCHM.MainActivity;

import engine.EngineCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidUtilsTest
{
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void start()
	{
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Cleared after setup so calls made while starting the activity, such as the music report,
		// do not appear in the exact lists asserted below.
		EngineCalls.clear();
	}

	/**
	 * The three flags must be set before showAlertAndroid, which builds the dialog from them; the
	 * message uses | where the dialog shows a line break.
	 */
	static AlertDialog alert(boolean cancel, boolean accept, boolean other)
	{
		AndroidUtilsPlugin.showCancelButtonAndroid(cancel);
		AndroidUtilsPlugin.showAcceptButtonAndroid(accept);
		AndroidUtilsPlugin.showOtherButtonAndroid(other);
		AndroidUtilsPlugin.showAlertAndroid("Title", "Line one|line two", "No", "Yes", "Later");
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void back(AlertDialog dialog)
	{
		// Sends the back key straight to the dialog as a down event followed by an up event.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void alertShowsItsButtonsAndEachClearsTheVisibleFlag()
	{
		AlertDialog dialog = alert(true, true, true);
		assertTrue(dialog.isShowing());
		assertTrue(AndroidUtilsPlugin.isAlertMessageVisible());
		assertEquals("Line one\nline two", shadowOf(dialog).getMessage().toString());
		// The first label passed to showAlertAndroid, No, sits on the positive button, while
		// clicking the negative button below is reported as the accept button.
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(AndroidUtilsPlugin.isAlertMessageVisible());
		// Every answer yields three calls in this order: pause, resume, then the handler for the
		// button chosen; the visible flag is already false by then.
		assertEquals("[onAndroidPauseGame(), onAndroidResumeGame(), onHandleAcceptButton()]", EngineCalls.all().toString());

		EngineCalls.clear();
		// The neutral button carries the third label and reports onHandleOtherButton.
		alert(true, true, true).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(AndroidUtilsPlugin.isAlertMessageVisible());
		assertEquals("[onAndroidPauseGame(), onAndroidResumeGame(), onHandleOtherButton()]", EngineCalls.all().toString());
	}

	@Test
	public void backCancelsAnAlertWithACancelButtonOnce()
	{
		AlertDialog dialog = alert(true, false, false);
		// With a cancel button present, back dismisses the alert and reports cancel through the
		// same pause, resume, handler sequence as a click.
		back(dialog);
		assertFalse(dialog.isShowing());
		assertFalse(AndroidUtilsPlugin.isAlertMessageVisible());
		assertEquals("[onAndroidPauseGame(), onAndroidResumeGame(), onHandleCancelButton()]", EngineCalls.all().toString());
	}

	@Test
	public void backOnAnAlertWithoutCancelMinimizesTheGameAndKeepsTheAlert()
	{
		AlertDialog dialog = alert(false, true, false);
		back(dialog);
		idle();
		// Without a cancel button, back moves the task to the back instead; only the pause is
		// reported and the alert stays up.
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertTrue(dialog.isShowing());
		assertTrue(AndroidUtilsPlugin.isAlertMessageVisible());
		assertEquals("[onAndroidPauseGame()]", EngineCalls.all().toString());
	}

	@Test
	public void spaceAlertAcceptAndBackResumeThroughTheSpaceCallbacks()
	{
		AndroidUtilsPlugin.showAcceptButtonAndroidSpace(true);
		// Empty labels still produce an accept button, which gets the text Accept.
		AndroidUtilsPlugin.showAlertAndroidSpace("Title", "Body", "", "", "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(AndroidUtilsPlugin.isAlertMessageVisibleSpace());
		assertEquals("Accept", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(AndroidUtilsPlugin.isAlertMessageVisibleSpace());

		AndroidUtilsPlugin.showAlertAndroidSpace("Title", "Body", "", "", "");
		// Back on the space alert is reported like accepting it, so both rounds record the same
		// three calls.
		back(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(AndroidUtilsPlugin.isAlertMessageVisibleSpace());
		assertEquals("[onAndroidPauseGameSpace(), onAndroidResumeGameSpace(), onHandleAcceptButtonSpace(), "
				+ "onAndroidPauseGameSpace(), onAndroidResumeGameSpace(), onHandleAcceptButtonSpace()]", EngineCalls.all().toString());
	}

	@Test
	public void textIsMeasuredAndDrawnIntoAPowerOfTwoTexture()
	{
		int[] w = new int[1], h = new int[1];
		AndroidUtilsPlugin.getStringSizeWithSystemFont("Score", 20, w, h);
		assertTrue(w[0] > 0 && h[0] > 0);

		byte[] pixels = new byte[128 * 32 * 4];
		// A 100 by 20 area is rounded up to powers of two, 128 by 32, which are written back into
		// w and h; pixels must hold 128*32*4 bytes, four per texel.
		AndroidUtilsPlugin.getStringTextureWithSystemFont("Score", 20, 100, 20, w, h, 0xFFFFFF, false, false, pixels);
		assertEquals(128, w[0]);
		assertEquals(32, h[0]);
		int drawn = 0;
		// Counting nonzero bytes shows the text was actually drawn into the buffer.
		for (byte b : pixels)
			drawn += b != 0 ? 1 : 0;
		assertTrue(drawn > 0);
	}

	@Test
	public void musicAndAudioFocusReachTheEngine()
	{
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// A transient focus loss reaches the engine as NativeAudioFocusChanged(false) through the
		// listener the activity registered when it requested focus.
		shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertEquals("[NativeAudioFocusChanged(false)]", EngineCalls.all().toString());

		shadowOf(audio).setIsMusicActive(true);
		// Cycling the lifecycle runs the resume hook again so it sees music playing; named()
		// isolates the music report from the other calls.
		controller.pause().stop().restart().resume();
		AndroidUtilsPlugin.updateIsUserMusicPlaying();
		assertTrue(AndroidUtilsPlugin.getIsUserMusicPlaying());
		assertEquals("[NativeUserMusicIsPlaying(true)]", EngineCalls.named("NativeUserMusicIsPlaying").toString());
	}

	@Test
	public void autoRotateTurnsOnSensorLandscape()
	{
		Settings.System.putInt(activity.getContentResolver(), "accelerometer_rotation", 1);
		// With the system auto-rotate setting on, the orientation becomes sensor landscape instead
		// of the fixed landscape set at startup.
		AndroidUtilsPlugin.checkOrientationSettings();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
	}

	@Test
	public void promotionScreenOpensAndItsCloseAndRewardsReachTheEngine()
	{
		// A language argument of -1 becomes the extra 0, and true is passed on as isPortrait; the
		// screen is started for a result.
		assertTrue(InGamePromotionPlugin.launchIGP(-1, true));
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(IGPFreemiumActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("language", -1));
		assertTrue(intent.getBooleanExtra("isPortrait", false));
		// A result from the promotion screen, here a cancel with no data, is reported as
		// NativeOnIGPClosed.
		shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertEquals("[NativeOnIGPClosed()]", EngineCalls.all().toString());

		AndroidUtilsPlugin.saveLangToPreference(2);
		// The reward list is static, so the reward added here is what retrieveItems passes to the
		// engine as amount, type and text.
		IGPFreemiumActivity.rewards.add(new IGPFreemiumActivity.Reward("gems", 50, "Welcome gift"));
		AndroidUtilsPlugin.retrieveItems();
		assertEquals("[NativeSetReward(50, gems, Welcome gift)]", EngineCalls.named("NativeSetReward").toString());
	}

	@Test
	public void clipboardCopiesAndPastes()
	{
		ClipboardPlugin.CopyToClipboard("CODE-42");
		assertEquals("CODE-42", ClipboardPlugin.PasteFromClipboard());
	}

	@Test
	public void keyboardModesFilterWhatIsTyped()
	{
		VirtualKeyboard keyboard = VirtualKeyboard.getInstance();
		// The keyboard view is attached to the root the activity placed under its content view.
		assertTrue(keyboard.getParent() == ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		// In this mode a lone 0 is rejected and input is cut to two characters, so 123 becomes 12.
		KeyboardPlugin.SetKeyboardLength();
		keyboard.setText("0");
		assertEquals("", keyboard.getText().toString());
		keyboard.setText("123");
		assertEquals("12", keyboard.getText().toString());
		keyboard.requestFocus();
		assertTrue(VirtualKeyboard.isKeyboardVisible());
		// The done action hides the keyboard that gaining focus showed.
		keyboard.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertFalse(VirtualKeyboard.isKeyboardVisible());

		// In regular mode, text containing a line break is dropped and input is cut to eight
		// characters.
		KeyboardPlugin.SetRegularKeyboard();
		keyboard.setText("name\n");
		assertEquals("", keyboard.getText().toString());
		keyboard.setText("abcdefghij");
		assertEquals("abcdefgh", keyboard.getText().toString());
	}
}
