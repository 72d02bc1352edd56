/*
 * Robolectric tests that call FacebookAndroidGLSocialLib's static API against MainActivity. The
 * Session and Request classes used here keep what is posted and return it on later reads. start
 * clears the active session and the library's login, logout and refresh flags, builds a fresh
 * activity and empties EngineCalls. Because the library's callbacks can arrive from other threads,
 * engine polls for them. data then insists on exactly one callback, and login runs Init and Login,
 * each of which must report once. Most tests follow one pattern: call an API method, then assert
 * the single callback it produced.
 */
package com.solsatra.GLSocialLib.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.facebook.AppLinkData;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.solsatra.android.ANMP.GloftBCHM.MainActivity;

import engine.EngineCalls;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	MainActivity activity;

	@Before
	public void start()
	{
		Session.setActiveSession(null);
		FacebookAndroidGLSocialLib.s_isLoginRequest = false;
		FacebookAndroidGLSocialLib.s_isLogoutRequest = false;
		FacebookAndroidGLSocialLib.s_isRefreshRequest = false;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		EngineCalls.clear();
	}

	/** Waits for the engine's next callback and returns all it got, emptying the record. */
	static List<String> engine() throws Exception
	{
		// Up to 100 rounds of a 20 ms sleep plus a looper idle, which is about two seconds,
		// stopping as soon as anything is recorded. If nothing arrives, the list returned is empty
		// rather than the test failing here.
		for (int i = 0; i < 100 && EngineCalls.all().isEmpty(); i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The extra 50 ms and idle let a second callback from the same action land, so that pairs
		// such as cancel followed by did-not-complete are seen together.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> calls = EngineCalls.all();
		EngineCalls.clear();
		return calls;
	}

	static void login(String permissions, boolean publish) throws Exception
	{
		FacebookAndroidGLSocialLib.Init(permissions, publish);
		assertEquals("[nativeOnFBDataLoad(Init Finished)]", engine().toString());
		FacebookAndroidGLSocialLib.Login();
		assertEquals("[nativeOnFBDialogDidComplete()]", engine().toString());
	}

	static String data() throws Exception
	{
		List<String> calls = engine();
		// The list is passed as the failure message so that an unexpected extra callback is
		// visible.
		assertEquals(calls.toString(), 1, calls.size());
		return calls.get(0);
	}

	@Test
	public void initLoginAndLogoutReportOnceEach() throws Exception
	{
		assertFalse(FacebookAndroidGLSocialLib.IsLoggedIn());
		login("public_profile", false);
		assertTrue(FacebookAndroidGLSocialLib.IsLoggedIn());
		// The library hands out the active session's own token.
		assertEquals(Session.getActiveSession().getAccessToken(), FacebookAndroidGLSocialLib.getAccessToken());

		FacebookAndroidGLSocialLib.Logout();
		assertEquals("[nativeOnFBDialogDidComplete()]", engine().toString());
		assertFalse(FacebookAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void aSecondLogoutLeavesNoFlagThatSwallowsAPermissionResult() throws Exception
	{
		login("public_profile", false);
		FacebookAndroidGLSocialLib.Logout();
		engine();
		FacebookAndroidGLSocialLib.Logout();
		// With no session left, a second logout reports through the data-load callback instead of
		// the dialog callback.
		assertEquals("[nativeOnFBDataLoad(Logged out successfully)]", engine().toString());

		FacebookAndroidGLSocialLib.Login();
		assertEquals("[nativeOnFBDialogDidComplete()]", engine().toString());
		// A permission request after the double logout must still report its own completion and
		// end granted.
		FacebookAndroidGLSocialLib.requestPermission("publish_actions", false);
		assertEquals("[nativeOnFBDialogDidComplete()]", engine().toString());
		assertEquals(1, FacebookAndroidGLSocialLib.hasPermissionInternal("publish_actions"));
	}

	@Test
	public void aCachedLoginIsReopenedAndRefreshedAtInit() throws Exception
	{
		login("public_profile", false);
		// Clearing the active session keeps the cached login, so the next Init reopens it.
		Session.setActiveSession(null);
		// The game was installed from a link: the next init hands it to the engine.
		AppLinkData.deliver(Uri.parse("game://castle"));
		FacebookAndroidGLSocialLib.Init("public_profile", false);
		assertEquals("[nativeTrackDeferredAppLink(game://castle), nativeOnFBDataLoad(Init Finished)]", engine().toString());
		assertTrue(FacebookAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void anErrorWhileReopeningAtInitOrRefreshingPermissionsIsReported() throws Exception
	{
		login("public_profile", false);
		Session.setActiveSession(null);
		FacebookAndroidGLSocialLib.Init("public_profile", false);
		// The SDK answers the reopening of the cached token with an error.
		FacebookAndroidGLSocialLib.onSessionStateChange(Session.getActiveSession(), SessionState.CLOSED_LOGIN_FAILED, new Exception("expired"));
		assertEquals("[nativeOnFBFailWithError( Error while reopening the cached session:java.lang.Exception: expired)]", engine().toString());

		// With the refresh flag set, an error on an opened session is reported as a refresh
		// failure, and the flag is cleared.
		FacebookAndroidGLSocialLib.s_isRefreshRequest = true;
		FacebookAndroidGLSocialLib.onSessionStateChange(Session.getActiveSession(), SessionState.OPENED, new Exception("offline"));
		assertEquals("nativeOnFBFailWithError(FacebookAndroidGLSocialLib: Error while refreshing Permissions: java.lang.Exception: offline)", data());
		assertFalse(FacebookAndroidGLSocialLib.s_isRefreshRequest);
	}

	@Test
	public void permissionsAreCheckedRefreshedAndRequested() throws Exception
	{
		// These asserts fix the return codes: -1 before any login, 1 for a granted permission, and
		// 2 for one that was never asked for.
		assertEquals(-1, FacebookAndroidGLSocialLib.hasPermissionInternal("user_friends"));
		login("public_profile,user_friends", false);
		assertEquals(1, FacebookAndroidGLSocialLib.hasPermissionInternal("user_friends"));
		assertEquals(2, FacebookAndroidGLSocialLib.hasPermissionInternal("publish_actions"));
		FacebookAndroidGLSocialLib.hasPermission("user_friends");
		assertEquals("nativeOnFBDataLoad(User approved permission)", data());
		FacebookAndroidGLSocialLib.refreshPermissions("publish_actions");
		assertEquals("nativeOnFBDataLoad(User hasn't been asked for permission)", data());
	}

	@Test
	public void writesNeedAPublishPermission() throws Exception
	{
		login("public_profile", false);
		FacebookAndroidGLSocialLib.PostToWallWithoutDialog("Hi", "http://game.test", "Title", "http://game.test/p.png", "Desc", "Game");
		// Without publish_actions, both a wall post without a dialog and a score update fail
		// before any request is sent.
		assertEquals("nativeOnFBFailWithError(No Publish Permission)", data());
		FacebookAndroidGLSocialLib.updateScore(10);
		assertEquals("nativeOnFBFailWithError(No Publish Permission)", data());
	}

	@Test
	public void postsGoToTheFeedWithAndWithoutADialog() throws Exception
	{
		login("public_profile,publish_actions", true);
		FacebookAndroidGLSocialLib.PostToWall("Hi", "http://game.test", "Title", "http://game.test/p.png", "Desc", "", "");
		assertEquals("nativeOnFBDialogDidComplete()", data());
		FacebookAndroidGLSocialLib.PostToWall_facade("Hi", "http://game.test", "Title", "http://game.test/p.png", "Desc", "Game", "en");
		assertEquals("nativeOnFBDialogDidComplete()", data());
		FacebookAndroidGLSocialLib.PostToWallWithoutDialog("Hi", "http://game.test", "Title", "http://game.test/p.png", "Desc", "Game");
		// Posts without a dialog report the created object's JSON, which starts with its id.
		assertTrue(data().startsWith("nativeOnFBDataLoad({\"id\":"));
		FacebookAndroidGLSocialLib.PostPhotoToWallWithoutDialog(new byte[] { 1, 2, 3 }, "My castle");
		assertTrue(data().startsWith("nativeOnFBDataLoad({\"id\":"));
		Response[] photos = new Response[1];
		// Reads me/photos directly to check that the uploaded bytes 1, 2, 3 were stored. Their
		// Base64 form is AQID.
		new Request(Session.getActiveSession(), "me/photos", null, HttpMethod.GET, response -> photos[0] = response).executeAsync();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(photos[0].toString(), photos[0].toString().contains("\"picture\":\"AQID\""));
		FacebookAndroidGLSocialLib.postOpenGraphAction("build", "castle", "http://game.test/castle", "castle");
		assertTrue(data().startsWith("nativeOnFBDataLoad({\"id\":"));

		FacebookAndroidGLSocialLib.UploadVideoFile(new File(folder.getRoot(), "none.mp4").getPath(), "video/mp4", "Title", "Desc", "");
		// The file's existence is checked first, then the title; only with both present does the
		// upload report an id.
		assertEquals("nativeOnFBFailWithError(File does not exist!)", data());
		File video = folder.newFile("clip.mp4");
		FacebookAndroidGLSocialLib.UploadVideoFile(video.getPath(), "video/mp4", "", "Desc", "");
		assertEquals("nativeOnFBFailWithError(Title must be defined!)", data());
		FacebookAndroidGLSocialLib.UploadVideoFile(video.getPath(), "video/mp4", "Title", "Desc", "");
		assertTrue(data().startsWith("nativeOnFBDataLoad({\"id\":"));
	}

	@Test
	public void theShareDialogGetsEachFieldByNameAndReportsTheGesture() throws Exception
	{
		login("public_profile", false);
		// Each share field must reach the dialog under its own extra name.
		assertTrue(FacebookAndroidGLSocialLib.CanPresentShareDialog());
		FacebookAndroidGLSocialLib.PostWithShareDialog("http://game.test", "http://game.test/p.png", "Castle", "Game", "Build it");
		shadowOf(Looper.getMainLooper()).idle();
		Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("Castle", share.getStringExtra("name"));
		assertEquals("http://game.test/p.png", share.getStringExtra("picture"));
		assertEquals("Game", share.getStringExtra("caption"));
		assertEquals("Build it", share.getStringExtra("description"));

		// An OK result with posted=true reports complete. A cancelled dialog reports cancel and
		// then did-not-complete.
		shadowOf(activity).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra("posted", true));
		assertEquals("nativeOnFBDialogDidComplete()", data());
		FacebookAndroidGLSocialLib.PostWithShareDialog("http://game.test", "", "Castle", "", "");
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("[nativeOnFBDialogSetCancel(), nativeOnFBDialogDidNotComplete()]", engine().toString());
	}

	@Test
	public void anAppDialogErrorWithNoGestureIsReportedOnce() throws Exception
	{
		FacebookAndroidGLSocialLib.ParseAppDialogResponse(new Exception("broken"), new Bundle());
		// The error is recorded synchronously, so EngineCalls is read without waiting, and it must
		// appear exactly once.
		assertEquals("[nativeOnFBFailWithError(Facebook Android SNS ERROR: java.lang.Exception: broken)]", EngineCalls.all().toString());
	}

	@Test
	public void gameRequestsReportTheirRecipients() throws Exception
	{
		login("public_profile", false);
		FacebookAndroidGLSocialLib.sendGameRequestToFriends("Join me", "u1,u2");
		// The comma-separated ids come back as a "to" array.
		assertEquals("nativeOnFBDataLoad({\"to\":[\"u1\",\"u2\"]})", data());
	}

	@Test
	public void graphReadsReturnWhatTheServerHolds() throws Exception
	{
		// The default locale set here must reappear in the user data as fr_FR.
		Locale.setDefault(Locale.FRANCE);
		login("public_profile,user_friends", false);
		String me = Session.getActiveSession().getAccessToken();
		FacebookAndroidGLSocialLib.GetMyInfo();
		assertTrue(data().contains("\"locale\":\"fr_FR\""));
		FacebookAndroidGLSocialLib.GetUserLocale();
		assertTrue(data().endsWith(",\"locale\":\"fr_FR\"})"));
		FacebookAndroidGLSocialLib.GetCoverImage();
		assertTrue(data().contains("cover.jpg"));
		FacebookAndroidGLSocialLib.GetPicture("");
		assertTrue(data().contains("picture.jpg"));
		FacebookAndroidGLSocialLib.GetApp();
		assertEquals("nativeOnFBDataLoad({\"id\":\"fb-app-id\"})", data());
		FacebookAndroidGLSocialLib.GetUserNames("me");
		assertTrue(data().startsWith("nativeOnFBDataLoad({\"me\":{\"id\":"));
		FacebookAndroidGLSocialLib.GetUserData("me,fb-app-id");
		// Keeps only '*' characters and expects exactly two in the reply for the two ids.
		assertEquals(2, data().replaceAll("[^*]", "").length());
		FacebookAndroidGLSocialLib.getUserLikes("");
		assertEquals("nativeOnFBDataLoad({\"data\":[]})", data());

		for (String friend : new String[] { "Ann", "Bob", "Cid" })
		{
			Bundle parameters = new Bundle();
			parameters.putString("name", friend);
			// Friends are posted straight through Request with no callback. GetFriends then lists
			// them, and GetFriendsData(1, 2) must return the first two posted names and not the
			// third.
			new Request(Session.getActiveSession(), "me/friends", parameters, HttpMethod.POST, null).executeAsync();
		}
		FacebookAndroidGLSocialLib.GetFriends();
		assertTrue(data().contains("Cid"));
		FacebookAndroidGLSocialLib.GetFriendsData(1, 2);
		String two = data();
		assertTrue(two, two.contains("Ann") && two.contains("Bob") && !two.contains("Cid"));
	}

	@Test
	public void readsFailWithoutASessionOrForAnUnknownObject() throws Exception
	{
		FacebookAndroidGLSocialLib.Init("", false);
		// Init runs and is drained first, so that the failure below comes only from the session
		// being removed.
		engine();
		Session.setActiveSession(null);
		FacebookAndroidGLSocialLib.GetMyInfo();
		assertEquals("nativeOnFBFailWithError(Active session null)", data());

		login("public_profile", false);
		FacebookAndroidGLSocialLib.GetUserNames("nobody");
		// An unknown object id surfaces the SDK's own error text. The friends list needs
		// user_friends, which this login lacks.
		assertTrue(data().startsWith("nativeOnFBFailWithError(Facebook Android SNS ERROR: Unsupported get request."));
		FacebookAndroidGLSocialLib.GetFriends();
		assertEquals("nativeOnFBFailWithError(Facebook Android SNS ERROR: No user_friends permission)", data());
	}

	@Test
	public void scoresAndAchievementsAreWrittenReadAndRemoved() throws Exception
	{
		login("public_profile,publish_actions", true);
		FacebookAndroidGLSocialLib.updateScore(340);
		data();
		// A user has one score for the app: a new post replaces it, and the app's scores hold it.
		FacebookAndroidGLSocialLib.updateScore(515);
		data();
		FacebookAndroidGLSocialLib.getUserScore("");
		String score = data();
		// The second score replaces the first, so 340 must be gone from the user's score.
		assertTrue(score, score.contains("\"score\":515") && !score.contains("340"));
		FacebookAndroidGLSocialLib.getAppScores("");
		assertTrue(data().contains("\"score\":515"));
		FacebookAndroidGLSocialLib.deleteScore();
		// After the delete the user has no score, and a read returns an empty data array.
		assertEquals("nativeOnFBDataLoad({\"success\":true})", data());
		FacebookAndroidGLSocialLib.getUserScore("");
		assertEquals("nativeOnFBDataLoad({\"data\":[]})", data());

		FacebookAndroidGLSocialLib.gotAchievement("http://game.test/a1");
		data();
		FacebookAndroidGLSocialLib.getUserAchievements("");
		assertTrue(data().contains("a1"));
		// Resetting the achievement leaves the user's achievement list empty.
		FacebookAndroidGLSocialLib.resetAchievement("http://game.test/a1");
		data();
		FacebookAndroidGLSocialLib.getUserAchievements("");
		assertEquals("nativeOnFBDataLoad({\"data\":[]})", data());
	}

	@Test
	public void likeButtonIsLaidOnTheRootAndRemoved() throws Exception
	{
		FacebookAndroidGLSocialLib.ShowLikeButton("http://game.test", 30, 40, 1, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(FacebookAndroidGLSocialLib.IsLikeButtonVisible());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) FacebookAndroidGLSocialLib.m_likeView.getLayoutParams();
		// The second and third arguments become the left and top margins. The view is laid out on
		// the main looper, hence the idle above.
		assertEquals(30, params.leftMargin);
		assertEquals(40, params.topMargin);
		FacebookAndroidGLSocialLib.HideLikeButton();
		shadowOf(Looper.getMainLooper()).idle();
		// Hiding clears the static field as well as making the button invisible.
		assertNull(FacebookAndroidGLSocialLib.m_likeView);
		assertFalse(FacebookAndroidGLSocialLib.IsLikeButtonVisible());
	}
}
