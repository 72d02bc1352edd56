/*
 * Robolectric tests that call GameAPIAndroidGLSocialLib's static entry points against MainActivity
 * and check the callbacks recorded in EngineCalls. start resets the library's static fields and
 * Plus.g.visible, then builds a fresh activity, so no sign-in, manager or button carries over from
 * another test. device grants the contacts permission and optionally installs a Play services
 * package and a device account. engine drains the main looper, then returns and clears the
 * recorded calls, so each assertion sees only what happened since the previous drain. Activities
 * started for a result are checked by request code and answered with receiveResult.
 */
package com.solsatra.GLSocialLib.GameAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.solsatra.android.ANMP.GloftBCHM.MainActivity;

import engine.EngineCalls;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameAPITest
{
	MainActivity activity;

	@Before
	public void start()
	{
		// These fields are static and would otherwise carry a helper, managers, pending-request
		// flags or a shown button over from an earlier test.
		GameAPIAndroidGLSocialLib.mHelper = null;
		GameAPIAndroidGLSocialLib.mRequestedClients = 0;
		GameAPIAndroidGLSocialLib.sInitRequestIsCalling = false;
		GameAPIAndroidGLSocialLib.sLoginRequestIsCalling = false;
		GameAPIAndroidGLSocialLib.mAchievementManager = null;
		GameAPIAndroidGLSocialLib.mLeadearboardManager = null;
		GameAPIAndroidGLSocialLib.mPlusOneButton = null;
		GameAPIAndroidGLSocialLib.canViewOneButton = false;
		Plus.g.visible.clear();
		// The activity is built before EngineCalls.clear, so calls made while it starts up never
		// reach the first assertion.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		EngineCalls.clear();
	}

	/**
	 * READ_CONTACTS is always granted. The connect test expects a GET_ACCOUNTS failure until this
	 * call has been made.
	 */
	void device(boolean playServices, boolean account)
	{
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		if (playServices)
		{
			PackageInfo info = new PackageInfo();
			info.packageName = "com.google.android.gms";
			// A package named com.google.android.gms is what makes Play services appear installed;
			// without it the install test expects the market page.
			shadowOf(activity.getPackageManager()).installPackage(info);
		}
		if (account)
			shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
	}

	static List<String> engine()
	{
		// Runs the work queued on the main looper so that callbacks the library posts are recorded
		// before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> calls = EngineCalls.all();
		EngineCalls.clear();
		return calls;
	}

	void signIn()
	{
		device(true, true);
		GameAPIAndroidGLSocialLib.InitGameAPI(true, true, true, false);
		// With both Play services and an account present, init must report exactly an auth change
		// with an empty second argument and then one complete. The record is left empty
		// afterwards.
		assertEquals("[nativeGameAPINotifyAuthChanges(true, ), nativeGameAPIComplete()]", engine().toString());
	}

	Intent started(int requestCode)
	{
		// Takes the next activity started for a result, in order, and fails on a different request
		// code; each call consumes one.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started.intent;
	}

	@Test
	public void initSignsInAndTheSessionCanBeLeftAndTakenAgain()
	{
		signIn();
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
		assertNotNull(GameAPIAndroidGLSocialLib.GetAccessToken());
		GameAPIAndroidGLSocialLib.DisconnectFromService();
		// Disconnecting reports a single complete and logs the player out.
		assertEquals("[nativeGameAPIComplete()]", engine().toString());
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
		GameAPIAndroidGLSocialLib.ConnectToService();
		// contains is used because other calls may be recorded before the complete on
		// reconnecting.
		assertTrue(engine().contains("nativeGameAPIComplete()"));
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void connectingNeedsTheContactsPermissionAndWorksBeforeInit()
	{
		GameAPIAndroidGLSocialLib.ConnectToService();
		// Before device() no permission is granted, so connecting fails with this exact message.
		assertEquals("[nativeGameAPIDidNotComplete( GameAPiAndroidGLSocialLib.java Permission not granted for GET_ACCOUNTS)]", engine().toString());
		device(true, true);
		GameAPIAndroidGLSocialLib.ConnectToService();
		GameAPIAndroidGLSocialLib.DisconnectFromService();
		// Connecting works without InitGameAPI, and the connect and disconnect pair leaves a
		// single complete in the record.
		assertEquals("[nativeGameAPIComplete()]", engine().toString());
	}

	@Test
	public void aCancelledAccountChoiceFailsTheSignIn()
	{
		device(true, false);
		GameAPIAndroidGLSocialLib.InitGameAPI(false, true, false, false);
		// Drops what init recorded up to the account chooser; the assertion below covers only what
		// follows the cancelled result.
		engine();
		Intent choose = started(GameAPIAndroidGLSocialLib.FAILED_SIGN_IN);
		shadowOf(activity).receiveResult(choose, Activity.RESULT_CANCELED, null);
		// Cancelling the choice reports SIGN_IN_REQUIRED, then complete, then canceled, in that
		// order.
		assertEquals("[nativeGameAPINotifyAuthChanges(true, ConnectionResult{statusCode=SIGN_IN_REQUIRED}), nativeGameAPIComplete(), nativeGameAPISetCanceled()]",
				engine().toString());
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void withoutPlayServicesThePlayerIsSentToInstallThem()
	{
		device(false, true);
		GameAPIAndroidGLSocialLib.InitGameAPI(false, true, false, false);
		engine();
		// Missing Play services sends the player to the store page under OPEN_BROWSER, and
		// mInstalling stays set while that page is open.
		Intent install = started(GameAPIAndroidGLSocialLib.OPEN_BROWSER);
		assertEquals("market://details?id=com.google.android.gms", install.getDataString());
		assertTrue(GameAPIAndroidGLSocialLib.GetGameHelper().mInstalling);
		shadowOf(activity).receiveResult(install, Activity.RESULT_CANCELED, null);
		// A cancelled install still ends with one complete.
		assertEquals("[nativeGameAPIComplete()]", engine().toString());
	}

	@Test
	public void leaderboardsAndAchievementsNeedASignedInPlayer()
	{
		GameAPIAndroidGLSocialLib.SubmitScore("board", 10);
		// Only the message prefix is checked. Before sign-in the failure carries a
		// NullPointerException; after a disconnect it carries an IllegalStateException.
		assertTrue(engine().get(0).startsWith("nativeGameAPIDidNotComplete(Not logged in! Exception: java.lang.NullPointerException"));

		signIn();
		GameAPIAndroidGLSocialLib.SubmitScore("board", 120);
		GameAPIAndroidGLSocialLib.UnlockAchievement("first_castle");
		GameAPIAndroidGLSocialLib.IncrementAchievement("builder", 3);
		assertEquals("[nativeGameAPIComplete(), nativeGameAPIComplete(), nativeGameAPIComplete()]", engine().toString());
		// The string from Games.o.a is the prefix that the assertions below pair with leaderboard
		// and achievement names.
		String player = Games.o.a(GameAPIAndroidGLSocialLib.GetGameHelper().getApiClient());
		assertEquals(Long.valueOf(120), Games.leaderboards.best.get("board/" + player));
		assertTrue(Games.achievements.unlocked.contains(player + "/first_castle"));
		assertEquals(Integer.valueOf(3), Games.achievements.steps.get(player + "/builder"));
		// Resetting must remove the unlock recorded just above.
		GameAPIAndroidGLSocialLib.ResetAchievements();
		assertFalse(Games.achievements.unlocked.contains(player + "/first_castle"));

		GameAPIAndroidGLSocialLib.ShowAllLeadearboards();
		// Each show opens an activity under its request code. The three shows together leave the
		// three completes asserted below.
		shadowOf(activity).receiveResult(started(GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD), Activity.RESULT_OK, null);
		GameAPIAndroidGLSocialLib.ShowLeadearboardWithId("board");
		// The leaderboard id travels as the "leaderboardId" extra.
		assertEquals("board", started(GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD).getStringExtra("leaderboardId"));
		GameAPIAndroidGLSocialLib.ShowAchievements();
		shadowOf(activity).receiveResult(started(GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS), Activity.RESULT_OK, null);
		assertEquals("[nativeGameAPIComplete(), nativeGameAPIComplete(), nativeGameAPIComplete()]", engine().toString());

		GameAPIAndroidGLSocialLib.DisconnectFromService();
		engine();
		GameAPIAndroidGLSocialLib.UnlockAchievement("second");
		assertTrue(engine().get(0).startsWith("nativeGameAPIDidNotComplete(Not logged in! Exception: java.lang.IllegalStateException"));
	}

	@Test
	public void thePlayersIdentityAndPeopleReachTheEngine()
	{
		GameAPIAndroidGLSocialLib.GetPlayerName();
		// Without a signed-in player, the name request fails with no exception text.
		assertEquals("[nativeGameAPIDidNotComplete(Not logged in!)]", engine().toString());
		signIn();
		// The bytes given to SetData come back as the last argument of every
		// nativeGameAPICompleteWithData below.
		s_instance().SetData("raw".getBytes());
		GameAPIAndroidGLSocialLib.GetPlayerName();
		assertEquals("[nativeGameAPICompleteWithData(player, false, raw)]", engine().toString());
		GameAPIAndroidGLSocialLib.GetPlayerID();
		String id = Games.o.a(GameAPIAndroidGLSocialLib.GetGameHelper().getApiClient());
		assertEquals("[nativeGameAPICompleteWithData(" + id + ", false, raw)]", engine().toString());
		GameAPIAndroidGLSocialLib.GetPlayerAvatar();
		assertEquals("[nativeGameAPICompleteWithData(https://plus.invalid/player@example.com/photo.jpg, false, raw)]", engine().toString());

		Plus.g.visible.add(new Person("p1", "Ann Lee", null));
		Plus.g.visible.add(new Person("p2", "Bob", "https://plus.invalid/bob.jpg"));
		Plus.g.visible.add(new Person("p3", "Cid", null));
		GameAPIAndroidGLSocialLib.GetFriends(null);
		// Only the person with a photo URL gets a "picture" key, and its slashes come out escaped
		// as \/.
		assertEquals("[nativeGameAPICompleteWithData([{\"id\":\"p1\",\"name\":\"Ann Lee\"},{\"id\":\"p2\",\"name\":\"Bob\",\"picture\":\"https:\\/\\/plus.invalid\\/bob.jpg\"},"
				+ "{\"id\":\"p3\",\"name\":\"Cid\"}], false, raw)]", engine().toString());
		GameAPIAndroidGLSocialLib.GetUserData("p3");
		// GetUserData returns only the matching person as a one-element array. An unknown id fails
		// with status 404.
		assertEquals("[nativeGameAPICompleteWithData([{\"id\":\"p3\",\"name\":\"Cid\"}], false, raw)]", engine().toString());
		GameAPIAndroidGLSocialLib.GetUserData("nobody");
		assertEquals("[nativeGameAPIDidNotComplete(Load Failed:Status{statusCode=404})]", engine().toString());

		GameAPIAndroidGLSocialLib.DisconnectFromService();
		engine();
		GameAPIAndroidGLSocialLib.GetFriends(null);
		GameAPIAndroidGLSocialLib.GetUserData("p3");
		// After a disconnect, both the friends and user-data reads fail with the plain
		// not-logged-in message.
		assertEquals("[nativeGameAPIDidNotComplete(Not logged in!), nativeGameAPIDidNotComplete(Not logged in!)]", engine().toString());
	}

	static GameAPIAndroidGLSocialLib s_instance()
	{
		return GameAPIAndroidGLSocialLib.s_instance;
	}

	@Test
	public void sharesOpenTheShareScreenAndReportItsResult() throws Exception
	{
		signIn();
		GameAPIAndroidGLSocialLib.PostToWall("Come play", "http://game.test");
		// Shares open under POST_ON_PAGE, with the message as the standard text extra; an OK
		// result reports complete.
		Intent share = started(GameAPIAndroidGLSocialLib.POST_ON_PAGE);
		assertEquals("Come play", share.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
		assertEquals("[nativeGameAPIComplete()]", engine().toString());

		GameAPIAndroidGLSocialLib.sendGameRequestToFriends("p1,p2", "Join", "Ann,Bob", "");
		Intent request = started(GameAPIAndroidGLSocialLib.POST_ON_PAGE);
		// The comma-separated ids arrive as a list extra. Cancelling reports canceled and then
		// did-not-complete.
		assertEquals("[p1, p2]", request.getStringArrayListExtra("com.google.android.apps.plus.RECIPIENT_IDS").toString());
		shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals("[nativeGameAPISetCanceled(), nativeGameAPIDidNotComplete(USER CANCELED!)]", engine().toString());

		GameAPIAndroidGLSocialLib.sendGameRequestToFriends("", "Join", "", "");
		GameAPIAndroidGLSocialLib.PostPhotoToWall("/nowhere/castle.png", "My castle");
		// Neither case starts an activity: with no ids and with a missing photo path the call
		// fails at once, each with its own message.
		assertEquals("[nativeGameAPIDidNotComplete(You didn't select any user to get your invitation!), nativeGameAPIDidNotComplete(File not found!)]",
				engine().toString());

		// Fewer names than ids, then no signed-in player to send from.
		GameAPIAndroidGLSocialLib.sendGameRequestToFriends("p1,p2", "Join", "Ann", "");
		// Only the prefix is checked, so the rest of the exception text may vary.
		assertTrue(engine().get(0).startsWith("nativeGameAPIDidNotComplete(Not logged in! Exception: java.lang.ArrayIndexOutOfBoundsException"));
		GameAPIAndroidGLSocialLib.DisconnectFromService();
		engine();
		GameAPIAndroidGLSocialLib.sendGameRequestToFriends("p1", "Join", "", "");
		assertTrue(engine().get(0).startsWith("nativeGameAPIDidNotComplete(Not logged in! Exception: java.lang.IllegalStateException"));
	}

	@Test
	public void thePlusOneButtonShowsVotesAndHides()
	{
		signIn();
		// The fourth argument becomes the button's top margin. The button is added on the main
		// looper, hence the idle.
		GameAPIAndroidGLSocialLib.ShowPlusOneButton(1, 2, 10, 20);
		shadowOf(Looper.getMainLooper()).idle();
		// The button must be a child of the first view inside android.R.id.content.
		RelativeLayout root = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(root, GameAPIAndroidGLSocialLib.mPlusOneButton.getParent());
		assertEquals(20, ((RelativeLayout.LayoutParams) GameAPIAndroidGLSocialLib.mPlusOneButton.getLayoutParams()).topMargin);
		assertEquals(GameAPIAndroidGLSocialLib.PLUS_ONE_STATUS_NOT_LIKED, GameAPIAndroidGLSocialLib.IsButtonVoted());

		GameAPIAndroidGLSocialLib.getPlusOneButtonView(GameAPIAndroidGLSocialLib.mPlusOneButton).performClick();
		// Clicking opens an activity under PLUS_ONE_REQUEST_CODE. An OK result reports the vote
		// and turns the status to LIKED.
		shadowOf(activity).receiveResult(started(GameAPIAndroidGLSocialLib.PLUS_ONE_REQUEST_CODE), Activity.RESULT_OK, null);
		assertEquals("[nativeGameAPIDidPlusOneButton()]", engine().toString());
		assertEquals(GameAPIAndroidGLSocialLib.PLUS_ONE_STATUS_LIKED, GameAPIAndroidGLSocialLib.IsButtonVoted());

		GameAPIAndroidGLSocialLib.HidePlusOneButton();
		shadowOf(Looper.getMainLooper()).idle();
		// Hiding detaches the view on the main looper while the field still holds it.
		assertEquals(null, GameAPIAndroidGLSocialLib.mPlusOneButton.getParent());
	}
}
