/*
 * Robolectric tests for the static helpers the engine calls on the main activity: the native
 * yes/no dialog, the cached welcome page, the game-time reset timer, window and task commands, and
 * key sharing through content providers. Each test starts a fresh MainActivity and clears the
 * recorded engine calls, and the media player is given empty media info so that any data source
 * the activity sets is accepted. Background work is awaited by polling with short sleeps. Dialog
 * buttons are pressed with synthetic touch down/up pairs.
 */
package com.solsatra.android.ANMP.GloftBCHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import engine.EngineCalls;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RootJobsTest
{
	MainActivity activity;

	@Before
	public void start()
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		EngineCalls.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	Dialog showDialog(boolean yesOnLeft)
	{
		// The last argument picks the side of the yes button; the dialog checked is the latest one
		// Robolectric recorded.
		NativeDialogPopUp.show("Quit?", "Progress is saved.", "No", "Yes", yesOnLeft);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	static void touch(Dialog dialog, int id)
	{
		// A full down/up pair is dispatched at zero coordinates, so a touch listener sees a
		// complete press.
		dialog.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		dialog.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void yesNoDialogShowsItsTextsAndReportsTheButton()
	{
		Dialog dialog = showDialog(true);
		assertEquals("Quit?", ((TextView) dialog.findViewById(R.id.popup_header)).getText().toString());
		assertEquals("Yes", ((TextView) dialog.findViewById(R.id.popup_btn_yes)).getText().toString());
		touch(dialog, R.id.popup_btn_yes);
		assertFalse(dialog.isShowing());
		// With yes on the left, touching yes reports the left button and closes the dialog.
		assertEquals("[onButtonLeftReleased()]", EngineCalls.all().toString());

		dialog = showDialog(true);
		touch(dialog, R.id.popup_btn_no);
		assertFalse(dialog.isShowing());
		// Calls are not cleared after the first press, so index 0 is its onButtonLeftReleased; the
		// next two show focus returning before no is reported as the right button.
		assertEquals("[NativeWindowFocusChanged(true), onButtonRightReleased()]", EngineCalls.all().subList(1, 3).toString());
	}

	@Test
	public void backOnTheDialogReportsNoWhicheverSideYesIsOn()
	{
		for (boolean yesOnLeft : new boolean[] { false, true })
		{
			EngineCalls.clear();
			Dialog dialog = showDialog(yesOnLeft);
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertFalse(dialog.isShowing());
			// Back reports the right button whichever side yes is on, and here the focus change
			// comes after it, the reverse of the touch case above.
			assertEquals("[onButtonRightReleased(), NativeWindowFocusChanged(true)]", EngineCalls.all().toString());
		}
	}

	@Test
	public void welcomePageIsCachedThenShown() throws Exception
	{
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Only /welcome has a handler; any other path, such as /missing, gets the server's 404.
		server.createContext("/welcome", exchange -> {
			byte[] body = "<h1>Welcome</h1>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try
		{
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			SplashScreenActivity.welcomeUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/welcome";
			// The argument is the language, which comes back in the started intent's language
			// extra.
			SplashScreenActivity.showWelcomeScreen(2);
			Intent intent = null;
			// The download runs off the test thread, so the next started activity is polled up to
			// 100 times, 50 ms apart.
			for (int i = 0; i < 100 && intent == null; i++, Thread.sleep(50))
				intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(2, intent.getIntExtra("language", -1));
			assertTrue(intent.getBooleanExtra("wasCached", false));
			assertEquals("<h1>Welcome</h1>", new String(Files.readAllBytes(new File(intent.getStringExtra("filePath")).toPath()), StandardCharsets.UTF_8));

			// Starting the splash with that intent loads the cached file, by file URL, into the
			// first child of its content view.
			SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
			WebView page = (WebView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals("file://" + intent.getStringExtra("filePath"), shadowOf(page).getLastLoadedUrl());

			SplashScreenActivity.welcomeUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing";
			SplashScreenActivity.showWelcomeScreen(0);
			// Nothing is polled for here: after half a second with a 404, no activity may have
			// been started.
			Thread.sleep(500);
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
		finally
		{
			server.stop(0);
		}
	}

	@Test
	public void gameTimeResetFiresAfterItsDelayUnlessStopped() throws Exception
	{
		// stop cancels the 10 s run before it fires, so only the 20 ms run reports, once, as
		// NativeRestartGameTime(true).
		ResetGameTimer.start(10000);
		ResetGameTimer.stop();
		ResetGameTimer.start(20);
		Thread.sleep(300);
		assertEquals("[NativeRestartGameTime(true)]", EngineCalls.all().toString());

		// A new start replaces the run that was scheduled before it.
		ResetGameTimer.start(20);
		// If the 20 ms run were still scheduled it would fire within the 300 ms wait and make a
		// second call; stop then cancels the 10 s run before it can fire.
		ResetGameTimer.start(10000);
		Thread.sleep(300);
		ResetGameTimer.stop();
		assertEquals(1, EngineCalls.all().size());
	}

	@Test
	public void activityCommandsRunOnTheActivity()
	{
		MainActivity.setKeepScreenOn(true);
		// The flag is checked by masking the window's attribute flags, once set and once cleared.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		MainActivity.setKeepScreenOn(false);
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		MainActivity.minimizeGame();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		MainActivity.exitGame();
		assertTrue(activity.isFinishing());
	}

	static String read(Uri uri, String key)
	{
		// Queries the provider for the row whose key matches and returns column 1 of the first
		// row, or null when there is none.
		try (Cursor cursor = activity().getContentResolver().query(uri, null, "key=?", new String[] { key }, null))
		{
			return cursor.moveToFirst() ? cursor.getString(1) : null;
		}
	}

	static MainActivity activity()
	{
		// Reads the activity the class holds statically rather than the test field, so these
		// static helpers need no instance.
		return (MainActivity) MainActivity.getActivityContext();
	}

	static String await(Uri uri, String key, String value) throws InterruptedException
	{
		String found = null;
		// Polls up to 100 times, 20 ms apart, until the key reads as the wanted value, then
		// returns the last value read; after a timeout the caller's assertEquals shows that stale
		// value.
		for (int i = 0; i < 100 && !value.equals(found = read(uri, key)); i++)
			Thread.sleep(20);
		return found;
	}

	@Test
	public void dataSharingWritesAndUpdatesKeyProviders() throws Exception
	{
		// The app's own provider authority is the package name plus .KeyProvider, with rows under
		// key/.
		Uri own = Uri.parse("content://" + activity.getPackageName() + ".KeyProvider/key/");
		DataSharing.SetKey("coins", "5");
		assertEquals("5", await(own, "coins", "5"));
		// A second write to the same key replaces 5 with 7.
		DataSharing.SetKey("coins", "7");
		assertEquals("7", await(own, "coins", "7"));

		// A provider that is not installed is skipped; the others still get the value.
		DataSharing.providerAuthorities.add("com.example.absent.KeyProvider");
		// The absent authority is listed first, so reaching the app's own provider shows that the
		// failure did not stop the remaining ones.
		DataSharing.providerAuthorities.add(activity.getPackageName() + ".KeyProvider");
		DataSharing.ShareValue("level", "12");
		assertEquals("12", await(own, "level", "12"));
		// The authority list is static, so it is emptied to keep later tests unaffected.
		DataSharing.providerAuthorities.clear();
	}
}
