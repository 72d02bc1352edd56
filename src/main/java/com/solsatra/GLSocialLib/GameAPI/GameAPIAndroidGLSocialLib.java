/*
 * Bridges native game code to Google Play Games and Google+ on Android. Native code calls the
 * static methods, which work through one shared GameHelper, the achievement and leaderboard
 * managers and PlusShare intents; most results return through the native callbacks declared at the
 * top. The constructor must run first, because it stores the activity and layout that the static
 * methods read. InitGameAPI then builds the client mask, sets up the helper and starts sign-in,
 * whose outcome reaches onSignInSucceeded or onSignInFailed, where static flags pick the native
 * callback. Launched activities report back by request code in onActivityResult, and the +1
 * button's state is guessed from its pixels after a delay.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.PermissionPlugin;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor overwrites s_instance and the static activity and layout, so the most recently
 * constructed instance is the one InitGameAPI registers as the helper's listener.
 */
public class GameAPIAndroidGLSocialLib implements GameHelper.GameHelperListener
{
    public static GameAPIAndroidGLSocialLib s_instance;

    /**
     * These callbacks are implemented in native code. nativeGameAPICompleteWithData carries a
     * result string plus mRawData, the bytes last given to SetData.
     */
    public static native void nativeInit();
    public static native void nativeGameAPINotifyAuthChanges(boolean gameDidNotComplete, String msg);
    public static native void nativeGameAPIComplete();
    public static native void nativeGameAPICompleteWithData(String result, boolean didComplete, byte[] rawData);
    public static native void nativeGameAPIDidNotComplete(String msg);
    public static native void nativeGameAPISetCanceled();
    public static native void nativeGameAPIDidPlusOneButton();

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. POST_ON_PAGE and
     * PLUS_ONE_REQUEST_CODE launch intents in this class, and FAILED_SIGN_IN results are forwarded
     * to the helper.
     */
    public static final int REQUEST_ACHIEVEMENTS = 1001;
    public static final int REQUEST_LEADEARBOARD = 1002;
    public static final int POST_ON_PAGE = 1004;
    public static final int PLUS_ONE_REQUEST_CODE = 1005;
    public static final int OPEN_BROWSER = 1006;
    public static final int FAILED_SIGN_IN = 9001;
    public static final int RC_UNUSED = 9002;
    /**
     * Bit flags for mRequestedClients, tested as (mask & flag) == flag. CLIENT_ALL is 3, both bits
     * together, so with it both the CLIENT_GAMES and CLIENT_PLUS tests pass.
     */
    public static final int CLIENT_GAMES = 1;
    public static final int CLIENT_PLUS = 2;
    public static final int CLIENT_ALL = 3;

    /**
     * Values stored in mPlusButtonState. IsButtonVoted yields LIKED, NOT_LIKED or UNKNOWN, and
     * UNKNOWN is also set while a delayed pixel check is pending.
     */
    public static final int PLUS_ONE_STATUS_LIKED = 1;
    public static final int PLUS_ONE_STATUS_NOT_LIKED = 0;
    public static final int PLUS_ONE_STATUS_NOT_CHECKED = -1;
    public static final int PLUS_ONE_STATUS_INVISIBLE = 2;
    public static final int PLUS_ONE_STATUS_UNKNOWN = 3;

    private static boolean isAvatarRequest = false;
    /**
     * The entry points read this mask to choose between the games and Plus paths. InitGameAPI ORs
     * bits in, SetRequestedClients replaces it, and it is passed to GameHelper.setup.
     */
    protected static int mRequestedClients = 0;

    /**
     * Set by the constructor. Static methods that call runOnUiThread on it throw
     * NullPointerException if no instance has been constructed yet.
     */
    static Activity mGameActivity;

    /**
     * Obtained in InitGameAPI's runnable. Until then they are null, and the wrappers below report
     * the resulting exception as a failed call.
     */
    static AchievementManager mAchievementManager;
    static LeadearboardManager mLeadearboardManager;

    /**
     * Passed back unchanged with every nativeGameAPICompleteWithData call, including those from
     * asynchronous callbacks, so callers receive whatever SetData last stored when the callback
     * runs.
     */
    static byte[] mRawData;

    public static boolean isLogged = false;
    /**
     * True while the +1 button is shown. onResume then re-applies sOneButtonLink and rechecks the
     * state; HidePlusOneButton clears it.
     */
    public static boolean canViewOneButton = false;
    public static String sOneButtonLink = "";
    public static int mPlusButtonState = PLUS_ONE_STATUS_NOT_CHECKED;
    /**
     * Delay in milliseconds before refreshPlusOneButtonStatus samples the button's pixels.
     */
    public static int mDefaultRetryTime = 500;
    /**
     * The layout the +1 button is added to. insideShowPlusOneButton casts the button's layout
     * params to RelativeLayout.LayoutParams, which relies on this type.
     */
    public static RelativeLayout sFrameLayout;

    /**
     * Created lazily by GetGameHelper. IsLoggedIn and onActivityResult read this field directly,
     * so they never create a helper.
     */
    protected static GameHelper mHelper = null;
    public static GameHelper GetGameHelper()
    {
        // The helper is built from mGameActivity, so a constructor call must come first. Later
        // calls reuse this helper even if a newer instance stores a different activity.
        if (mHelper == null)
        {
            ConsoleAndroidGLSocialLib.Log_Debug("GameAPIAndroidGLSocialLib create a new GameHelper");

            mHelper = new GameHelper(mGameActivity);
        }

        return mHelper;
    }

    /**
     * Set by the +1 click listener when it starts sign-in. The next sign-in callback clears it and
     * does not notify native code.
     */
    private static boolean sIsConnectingOnResume = false;

    /**
     * Set when InitGameAPI or ConnectToService starts sign-in, and cleared by both sign-in
     * callbacks.
     */
    static boolean sAuthRequestIsCalling = false;
    /**
     * Makes the next sign-in callback take the init branch, which sends
     * nativeGameAPINotifyAuthChanges(true, ...) before nativeGameAPIComplete.
     */
    static boolean sInitRequestIsCalling = false;
    /**
     * Marks a login in progress. onResume combines it with the helper's mInstalling flag to decide
     * whether to resume that login.
     */
    static boolean sLoginRequestIsCalling = false;

    public GameAPIAndroidGLSocialLib(Activity activity, ViewGroup frameLayout)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib constructor");

        mGameActivity = activity;
        s_instance = this;

        // The cast throws ClassCastException unless frameLayout is a RelativeLayout.
        sFrameLayout = (RelativeLayout) frameLayout;
    }

    public void SetData(byte[] rawData)
    {
        // Stores the array reference without copying, so later changes the caller makes to the
        // array are seen by later callbacks.
        mRawData = rawData;
    }

    public void onResume()
    {
        // Runs on the UI thread, where the +1 button view can be updated.
        mGameActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                ConsoleAndroidGLSocialLib.Log_Debug("Google: onResume");
                if (mHelper == null)
                    ConsoleAndroidGLSocialLib.Log_Debug("Google: mHelper is null");

                // A shown button gets its link and listener again. Its state is set to UNKNOWN
                // until the delayed pixel check replaces it.
                if (canViewOneButton)
                {
                    mPlusOneButton.a(sOneButtonLink, sPlusOneListener);
                    mPlusButtonState = PLUS_ONE_STATUS_UNKNOWN;
                    refreshPlusOneButtonStatus();
                }
                // Every place that sets sLoginRequestIsCalling also calls GetGameHelper in the
                // same step, so mHelper is non-null here whenever the flag is true. The && keeps
                // mHelper from being read otherwise.
                if ((sLoginRequestIsCalling) && (mHelper.mInstalling))
                {
                    mHelper.mInstalling = false;

                    // Without Play services available, no reconnect is tried and the current
                    // sign-in state decides which callback reports the result. Otherwise the login
                    // is started again.
                    if (GetGameHelper().isGooglePlayServicesAvailable() != ConnectionResult.SUCCESS)
                    {
                        if (IsLoggedIn())
                            onSignInSucceeded();
                        else
                            onSignInFailed();
                    }
                    else
                    {
                        ConnectToService();
                    }
                }
                else
                {
                    // When already signed in, a call on the games client checks that it still
                    // works. An exception resets the games client and tells native code the auth
                    // state changed.
                    if (IsLoggedIn())
                    {
                        try
                        {
                            // Skipped unless the games bit is in the mask. For example, a mask of
                            // CLIENT_PLUS gives 2 & 1 = 0.
                            if(GameAPIAndroidGLSocialLib.CLIENT_GAMES == (mRequestedClients & GameAPIAndroidGLSocialLib.CLIENT_GAMES))
                            {
                                ConsoleAndroidGLSocialLib.Log_Debug("Google: onResume - check the player step 4");
                                // Throws if the games client is no longer usable
                                Games.o.a(GetGameHelper().getApiClient());
                            }
                        }
                        catch (Exception e)
                        {
                            // runOnUiThread inside DisconnectFromService runs its action at once
                            // when already on the UI thread. So the sign-out completes between
                            // removeClient and addClient, and before native code is told that auth
                            // changed.
                            GetGameHelper().removeClient(GameAPIAndroidGLSocialLib.CLIENT_GAMES);
                            DisconnectFromService();
                            GetGameHelper().addClient(GameAPIAndroidGLSocialLib.CLIENT_GAMES);
                            nativeGameAPINotifyAuthChanges(false,"");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onSignInFailed()
    {
        // Handles three cases. An init sign-in reports any error and then completion; a login
        // reports failure; a +1-started connect only clears its flag and tells native code
        // nothing.
        sAuthRequestIsCalling = false;
        ConsoleAndroidGLSocialLib.Log_Debug("onSignInFailed");

        if (sInitRequestIsCalling)
        {
            sInitRequestIsCalling = false;

            if (GetGameHelper().hasSignInError())
            {
                // The error text goes through the auth-change callback, and completion is reported
                // either way, so an init sign-in never ends as did-not-complete.
                nativeGameAPINotifyAuthChanges(true, GetGameHelper().getSignInError().toString());
            }
            nativeGameAPIComplete();
        }
        else if (!sIsConnectingOnResume)
        {
            sLoginRequestIsCalling = false;
            nativeGameAPIDidNotComplete("Sign In Failed!");
        }
        else
        {
            sIsConnectingOnResume = false;
        }
    }

    @Override
    public void onSignInSucceeded()
    {
        // Mirrors onSignInFailed: the init and login cases both end in nativeGameAPIComplete, and
        // a +1-started connect stays silent.
        sAuthRequestIsCalling = false;
        ConsoleAndroidGLSocialLib.Log_Debug("onSignInSucceeded");

        if (sInitRequestIsCalling)
        {
            sInitRequestIsCalling = false;

            nativeGameAPINotifyAuthChanges(true, "");
            nativeGameAPIComplete();
        }
        else if (!sIsConnectingOnResume)
        {
            sLoginRequestIsCalling = false;
            nativeGameAPIComplete();
        }
        else
        {
            sIsConnectingOnResume = false;
        }
    }

    public static void ConnectToService()
    {
        // On API 23 (Android 6.0) and later, sign-in is refused without the contacts permission.
        // The failure is reported on the calling thread and nothing is started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (!PermissionPlugin.isContactsPermissionEnabled())
            {
                GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete(" GameAPiAndroidGLSocialLib.java Permission not granted for GET_ACCOUNTS");
                return;
            }
        }

        mGameActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // The flags are set before onStart, so a callback fired during or after onStart
                // sees a login in progress.
                sLoginRequestIsCalling = true;
                sAuthRequestIsCalling = true;

                GetGameHelper().onStart(mGameActivity);
                // If the helper is still connecting after onStart, the later callback takes the
                // init branch and also sends nativeGameAPINotifyAuthChanges(true, ...).
                if (GetGameHelper().isConnecting())
                {
                    sInitRequestIsCalling = true;
                }
            }
        });
    }

    public static void DisconnectFromService()
    {
        ConsoleAndroidGLSocialLib.Log_Debug("Signing out!!");
        mGameActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // Completion is sent right after signOut is called, without waiting for any
                // sign-out result.
                GetGameHelper().signOut();
                nativeGameAPIComplete();
            }
        });
    }

    public static boolean IsLoggedIn()
    {
        // Reads mHelper directly, so it returns false without creating a helper when none exists.
        return mHelper != null && mHelper.isSignedIn();
    }

    public static void TryAutoConnectToService()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (!PermissionPlugin.isContactsPermissionEnabled())
            {
                GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete(" GameAPiAndroidGLSocialLib.java Permission not granted for GET_ACCOUNTS");
                return;
            }
        }

        mGameActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // No flags are set here. Unless an earlier request left sInitRequestIsCalling or
                // sIsConnectingOnResume set, the callback takes the login branch and reports
                // success or failure to native code.
                GetGameHelper().connect();
            }
        });
    }

    public static void InitGameAPI(boolean useClientPlusOne, boolean useClientGames, boolean useClientPlus, boolean deferUserLogin)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("Setting up Game Services & Plus Client");
        mGameActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // The flags are set first, so the sign-in that onStart starts below reports
                // through the init branch of the callbacks.
                sInitRequestIsCalling = true;
                sAuthRequestIsCalling = true;

                if (useClientGames)
                {
                    Games.GamesOptions.Builder builder = Games.GamesOptions.builder().a(true);
                    GetGameHelper().setGamesApiOptions(builder.a());

                    // Bits are ORed onto the existing mask, so a client enabled earlier or through
                    // SetRequestedClients stays enabled.
                    mRequestedClients |= CLIENT_GAMES;
                }
                if (useClientPlus)
                {
                    Plus.PlusOptions.Builder builder = new Plus.PlusOptions.Builder();
                    GetGameHelper().setPlusApiOptions( builder.a() );
                    mRequestedClients |= CLIENT_PLUS;
                }

                // setup receives the mask built above and s_instance as its listener before
                // onStart runs. deferUserLogin is passed straight to onStart.
                GetGameHelper().setup(s_instance, mRequestedClients);

                GetGameHelper().onStart(mGameActivity, deferUserLogin);
                // The managers are fetched inside this runnable, so achievement and leaderboard
                // calls made before it runs hit null fields and report failure.
                mAchievementManager = AchievementManager.getInstance();
                mLeadearboardManager = LeadearboardManager.getInstance();

                if(TryCreatePlusOneButton())
                {
                    mPlusOneButton.setAnnotation(2);
                }
            }
        });
    }

    public Activity getGameActivity()
    {
        return mGameActivity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: onActivityResult() requestCode=" + requestCode
            + " and resultCode=" + resultCode);

        // Request codes not listed below are ignored.
        switch (requestCode)
        {
            case FAILED_SIGN_IN:
                if(mHelper == null)
                    ConsoleAndroidGLSocialLib.Log_Debug("Google: mHelper is null");
                else
                    mHelper.onActivityResult(requestCode, resultCode, intent);

                // The helper sees the result first. A canceled sign-in is also reported to native
                // code as canceled, with no did-not-complete message.
                if (resultCode == Activity.RESULT_CANCELED)
                {
                    nativeGameAPISetCanceled();
                }
                break;
            case OPEN_BROWSER:
                ConsoleAndroidGLSocialLib.Log_Debug("OPEN_BROWSER: resultCode=" + resultCode);
                if(mHelper == null)
                {
                    ConsoleAndroidGLSocialLib.Log_Debug("Google: mHelper is null");
                    onSignInFailed();
                }
                else
                {
                    // Same rule as onResume. Without Play services, the result counts as success
                    // only if signed in and the browser returned RESULT_OK; with Play services,
                    // sign-in is started again.
                    if (GetGameHelper().isGooglePlayServicesAvailable() != ConnectionResult.SUCCESS)
                    {
                        if ((IsLoggedIn()) && (resultCode==mGameActivity.RESULT_OK))
                        {
                            onSignInSucceeded();
                        }
                        else
                        {
                            onSignInFailed();
                        }
                    }
                    else
                        ConnectToService();
                }
                break;
            case PLUS_ONE_REQUEST_CODE:
                ConsoleAndroidGLSocialLib.Log_Debug("PLUS_ONE_REQUEST_CODE: resultCode=" + resultCode);
                // The state becomes UNKNOWN and is rechecked from the button's pixels after
                // mDefaultRetryTime. Any result other than RESULT_CANCELED is reported to native
                // code as a +1.
                mPlusButtonState = PLUS_ONE_STATUS_UNKNOWN;
                refreshPlusOneButtonStatus();
                if(Activity.RESULT_CANCELED != resultCode)
                {
                    ConsoleAndroidGLSocialLib.Log_Debug("onPlusOneButton: You set +1 for this app!");
                    nativeGameAPIDidPlusOneButton();
                }
                break;
            case POST_ON_PAGE:
                // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. A cancel sends both the
                // canceled flag and a did-not-complete message; any code not listed becomes
                // UNKNOWN_ERROR!.
                switch (resultCode)
                {
                    case -1:
                        nativeGameAPIComplete();
                        break;
                    case 0:
                        nativeGameAPISetCanceled();
                        nativeGameAPIDidNotComplete("USER CANCELED!");
                        break;
                    case 10002:
                        nativeGameAPIDidNotComplete("RESULT_SIGN_IN_FAILED!");
                        break;
                    case 10006:
                        nativeGameAPIDidNotComplete("RESULT_NETWORK_FAILURE!");
                        break;
                    case 10007:
                        nativeGameAPIDidNotComplete("RESULT_SEND_REQUEST_FAILED!");
                        break;
                    default:
                        nativeGameAPIDidNotComplete("UNKNOWN_ERROR!");
                        break;
                }
                break;
            case REQUEST_ACHIEVEMENTS:
            case REQUEST_LEADEARBOARD:
                // Completion is sent once. Result 10001 triggers the same games-client reset used
                // in onResume, whose sign-out sends it.
                if (resultCode == 10001)
                {
                    GetGameHelper().removeClient(GameAPIAndroidGLSocialLib.CLIENT_GAMES);
                    DisconnectFromService();
                    GetGameHelper().addClient(GameAPIAndroidGLSocialLib.CLIENT_GAMES);
                    nativeGameAPINotifyAuthChanges(false,"");
                }
                else
                    nativeGameAPIComplete();
                break;
        }
    }

    public static void SubmitScore(String leadearboardId, int score)
    {
        try
        {
            // Runs on the calling thread. Any exception from the manager, including the
            // NullPointerException raised before InitGameAPI has set it, is reported as a
            // not-logged-in failure with the exception text.
            mLeadearboardManager.submitScore(score, leadearboardId);
        }
        catch (Exception e)
        {
            nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }

    public static void ShowAllLeadearboards()
    {
        try
        {
            mLeadearboardManager.showAllLeadearboards();
        }
        catch (Exception e)
        {
            nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }

    public static void ShowLeadearboardWithId(String leadearboardId)
    {
        try
        {
            mLeadearboardManager.ShowLeadearboard(leadearboardId);
        }
        catch (Exception e)
        {
            nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }

    public static void UnlockAchievement(String achievementID)
    {
        try
        {
            mAchievementManager.unlockAchievement(achievementID);
        }
        catch (Exception e)
        {
            // Unlike the other wrappers, this message appends getMessage() after toString().
            nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString() + " " + e.getMessage());
        }
    }

    public static void IncrementAchievement(String achievementID, int incrementValue)
    {
        try
        {
            mAchievementManager.incrementAchievement(achievementID, incrementValue);
        }
        catch (Exception e)
        {
            nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }

    public static void ShowAchievements()
    {
        try
        {
            mAchievementManager.showAchievements();
        }
        catch (Exception e)
        {
            nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }

    public static void ResetAchievements()
    {
        try
        {
            // The literal "all" is passed as the achievement id, together with the activity.
            mAchievementManager.resetAchievement("all", mGameActivity);
        }
        catch (Exception e)
        {
            nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }

    public static void GetFirstName()
    {
        // Requires a signed-in helper and the Plus bit. Results go only to the debug log; no path
        // in this method makes a native callback.
        if (IsLoggedIn() && (GameAPIAndroidGLSocialLib.CLIENT_PLUS == (mRequestedClients & CLIENT_PLUS)))
        {
            Person currentPerson = Plus.g.a(GetGameHelper().getApiClient());
            if (currentPerson != null && currentPerson.k())
            {
                Person.Name name = currentPerson.j();

                if (name.i())
                    ConsoleAndroidGLSocialLib.Log_Debug("GetFirstName: firstName = " + name.h());
                if (name.g())
                    ConsoleAndroidGLSocialLib.Log_Debug("GetFirstName: familyName = " + name.f());
            }
        }
    }

    public static String GetAccessToken()
    {
        ConsoleAndroidGLSocialLib.Log_Debug("GetAccessToken");
        // Returns whatever the helper's mToken field holds, creating a helper first if none
        // exists. No sign-in check is made.
        return GetGameHelper().mToken;
    }

    //======================Plus+=====================

    public static void GetUserData(String userIDs)
    {
        try
        {
            if(CLIENT_PLUS == (mRequestedClients & CLIENT_PLUS))
            {
                // userIDs is a comma-separated list, so "a,b" becomes ["a","b"]. A null list
                // throws and is reported by the outer catch.
                String[] people = userIDs.split(",");

                if (CLIENT_PLUS == (mRequestedClients & CLIENT_PLUS))
                {
                    // A new array replaces s_userData. The callback appends to the static field,
                    // so a GetFriends or GetUserData call started before this callback runs
                    // changes which array it fills.
                    s_userData = new JSONArray();
                    GameHelper gh = GetGameHelper();

                    // If the helper is not signed in, the call fails as "Not logged in!".
                    if (gh != null && gh.isSignedIn())
                    {
                        ConsoleAndroidGLSocialLib.Log_Debug("Google: GetUserData - IsSignedIn");
                        PendingResult<People.LoadPeopleResult> result = Plus.g.a(gh.getApiClient(), people);
                        // The result arrives later in onResult. On the signed-in path, this method
                        // returns before any native callback is sent.
                        result.a(new ResultCallback<People.LoadPeopleResult>()
                        {
                            @Override
                            public void onResult(People.LoadPeopleResult peopleData)
                            {
                                ConsoleAndroidGLSocialLib.Log_Debug("Google: GetUserData - onResult");
                                // On success, each person becomes an object with "id" and "name",
                                // plus "picture" when present. Two people give
                                // [{"id":"1","name":"A"},{"id":"2","name":"B","picture":"..."}].
                                if (peopleData.a().e())
                                {
                                    ConsoleAndroidGLSocialLib.Log_Debug("Google: GetUserData - onResult - success");
                                    PersonBuffer personBuffer = peopleData.c();
                                    ConsoleAndroidGLSocialLib.Log_Debug( "Google: Number of persons loaded = " + personBuffer.c());
                                    try
                                    {
                                        Iterator<Person> itr = personBuffer.iterator();
                                        while (itr.hasNext())
                                        {
                                            Person curPerson = itr.next();
                                            ConsoleAndroidGLSocialLib.Log_Debug("Person: id = " + curPerson.g()
                                                + " name = " + curPerson.f());
                                            JSONObject oneUser = new JSONObject();
                                            if(curPerson != null)
                                            {
                                                oneUser.put("id", curPerson.g());
                                                oneUser.put("name", curPerson.f());
                                                if(curPerson.i())
                                                {
                                                    oneUser.put("picture", curPerson.h().f());
                                                }
                                                s_userData.put(oneUser);
                                            }
                                        }
                                    }

                                    catch (JSONException e)
                                    {
                                        ConsoleAndroidGLSocialLib.Log_Major_Error("Exception raised while adding person id's to JSON array: " + e.toString());
                                    }

                                    // Only this first page is delivered. A further page token is
                                    // logged but not followed, unlike in GetFriends.
                                    String nextPageToken = peopleData.d();
                                    if (nextPageToken != null)
                                    {

                                        ConsoleAndroidGLSocialLib.Log_Major_Error("The number of users exceded the maximum imposed by Google! nextPageToken = " + nextPageToken);
                                    }

                                    // The array is sent before personBuffer.d() is called, so
                                    // every read from the buffer happens before that call.
                                    nativeGameAPICompleteWithData(s_userData.toString(), false, mRawData);
                                    personBuffer.d();
                                }
                                else
                                {
                                    ConsoleAndroidGLSocialLib.Log_Major_Error("Load Failed:" + peopleData.a().toString()  );
                                    // A failed status reports failure with its text; nothing
                                    // collected is sent.
                                    nativeGameAPIDidNotComplete("Load Failed:" + peopleData.a().toString()  );

                                }
                            }
                        });
                    }
                    else
                        nativeGameAPIDidNotComplete("Not logged in!");
                }
                else
                {
                    ConsoleAndroidGLSocialLib.Log_Debug("No Plus Client");
                    nativeGameAPIDidNotComplete("No Plus Client");
                }
            }
            else
            {
                nativeGameAPIDidNotComplete("No Plus Client");
            }
        }
        catch (Exception e)
        {
            nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }

    /**
     * Shared by GetUserData and GetFriends. GetFriends keeps appending to it across pages until
     * the last one.
     */
    static JSONArray s_userData = null;
    public static void GetFriendsData(boolean unusedFlag1, boolean unusedFlag2, int unusedValue1, int unusedValue2)
    {
        try
        {
            // Passing a null token starts a fresh friend list; none of this method's parameters
            // are passed on.
            GetFriends(null);
        }
        catch (Exception e)
        {
            nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }

    public static void GetFriends(String nextPageToken)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("GetFriends - pageToken = " + nextPageToken);
        try
        {
            if (GameAPIAndroidGLSocialLib.CLIENT_PLUS != (mRequestedClients & CLIENT_PLUS))
            {
                ConsoleAndroidGLSocialLib.Log_Debug("No Plus Client");
                nativeGameAPIDidNotComplete("No Plus Client");
                return;
            }
            // Only the first call of a paging chain clears the list. Recursive calls pass a page
            // token and append.
            if (nextPageToken == null)
            {
                ConsoleAndroidGLSocialLib.Log_Debug("nextPageToken = null -> clear friends buffer");
                s_userData = new JSONArray();
            }

            GameHelper gh = GetGameHelper();

            // If the helper is not signed in, the call fails as "Not logged in!".
            if (gh != null && gh.isSignedIn())
            {
                ConsoleAndroidGLSocialLib.Log_Debug("Google: GetFriends - IsSignedIn");
                // Receives the page token, which is null on the first call of a chain.
                PendingResult<People.LoadPeopleResult> result = Plus.g.a(gh.getApiClient(), nextPageToken);
                result.a(
                    new ResultCallback<People.LoadPeopleResult>()
                    {
                        @Override
                        public void onResult(People.LoadPeopleResult peopleData)
                        {
                            ConsoleAndroidGLSocialLib.Log_Debug("Google: GetFriends - onResult");
                            if (peopleData.a().e())
                            {
                                ConsoleAndroidGLSocialLib.Log_Debug("Google: GetFriends - onResult - success");
                                PersonBuffer personBuffer = peopleData.c();
                                ConsoleAndroidGLSocialLib.Log_Debug( "Google: Number of persons loaded = " + personBuffer.c());
                                try
                                {
                                    Iterator<Person> itr = personBuffer.iterator();
                                    while (itr.hasNext())
                                    {
                                        Person curPerson = itr.next();
                                        ConsoleAndroidGLSocialLib.Log_Debug("Person: id = " + curPerson.g()
                                            + " name = " + curPerson.f());
                                        JSONObject oneUser = new JSONObject();
                                        if(curPerson != null)
                                        {
                                            oneUser.put("id", curPerson.g());
                                            oneUser.put("name", curPerson.f());
                                            if(curPerson.i())
                                            {
                                                oneUser.put("picture", curPerson.h().f());
                                            }
                                            s_userData.put(oneUser);
                                        }
                                    }
                                }

                                catch (JSONException e)
                                {
                                    ConsoleAndroidGLSocialLib.Log_Debug("Exception raised while adding person id's to JSON array: " + e.toString());
                                }

                                String nextPageToken = peopleData.d();
                                ConsoleAndroidGLSocialLib.Log_Debug("nextPageToken = " + nextPageToken);
                                // Paging continues by calling GetFriends again from this callback,
                                // and only the last page sends the whole list. Pages of 3 and 2
                                // friends end in one callback carrying 5 entries.
                                if (nextPageToken != null)
                                {
                                    GetFriends(nextPageToken);
                                }
                                else
                                {
                                    nativeGameAPICompleteWithData(s_userData.toString(), false, mRawData);
                                }
                                // Runs on every successful page, after the next page has been
                                // requested or the list sent.
                                personBuffer.d();
                            }
                            else
                            {
                                ConsoleAndroidGLSocialLib.Log_Major_Error("GetFriends - : " + peopleData.a().toString()  );
                                // On a failed page with data already gathered, a failure is
                                // reported and the data is not sent. With nothing gathered, native
                                // code gets a completion carrying the empty array "[]".
                                if (s_userData.length() > 0 )
                                    nativeGameAPIDidNotComplete("LoadVisible Failed:" + peopleData.a().toString()  );
                                else
                                    nativeGameAPICompleteWithData(s_userData.toString(), false, mRawData);
                            }
                        }
                    }
                );
            }
            else
                nativeGameAPIDidNotComplete("Not logged in!");
        }
        catch (Exception e)
        {
            nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }

    public static void SetRequestedClients(int settings)
    {
        // Replaces the whole mask. CLIENT_ALL (3) enables both paths, while 0 makes the Plus-only
        // methods report "No Plus Client".
        mRequestedClients = settings;
    }

    public static void PostPhotoToWall(String imagePath, String message)
    {
        if (CLIENT_PLUS != (mRequestedClients & CLIENT_PLUS))
        {
            nativeGameAPIDidNotComplete("No Plus Client");
            return;
        }

        // The Uri is built before the existence check but used only when the file exists. A
        // missing file fails without opening anything.
        File newFile = new File(imagePath);
        Uri uri = Uri.fromFile(newFile);
        if (newFile.exists())
        {
            // The image is shared with the fixed type "image/png" whatever the file holds, and the
            // result comes back under POST_ON_PAGE.
            Intent shareIntent = new PlusShare.Builder(mGameActivity)
                .a(uri)  // URI for photo to share.
                .a((CharSequence) message)  // Text to share.
                .a("image/png")  // Mime type of the URI.
                .a();  // Build the Intent.

            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mGameActivity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // The intent is started on the UI thread. The share's outcome reaches native
                    // code from onActivityResult, not from this method.
                    mGameActivity.startActivityForResult(shareIntent, POST_ON_PAGE);
                }
            });
        }
        else
        {
            nativeGameAPIDidNotComplete("File not found!");
        }
    }

    public static void PostToWall(String message, String apkLink)
    {
        ConsoleAndroidGLSocialLib.Log_Info("postToWall()");
        ConsoleAndroidGLSocialLib.Log_Info("postToWall() msg: " + message);
        ConsoleAndroidGLSocialLib.Log_Info("postToWall() link: " + apkLink);

        if (CLIENT_PLUS != (mRequestedClients & CLIENT_PLUS))
        {
            nativeGameAPIDidNotComplete("No Plus Client");
            return;
        }

        PlusShare.Builder builder = new PlusShare.Builder(mGameActivity);
        builder.a((CharSequence) message).a("text/plain");
        // apkLink must not be null, because length() is called outside any try here. An empty
        // string shares the message without a link.
        if (apkLink.length() > 0)
        {
            builder.b( Uri.parse(apkLink) );
        }

        Intent shareIntent = builder.a();
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mGameActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                mGameActivity.startActivityForResult(shareIntent, POST_ON_PAGE);
            }
        });
    }

    public static void sendGameRequestToFriends(String selectUserIds, String message, String uids, String apkLink)
    {
        if (selectUserIds == null || selectUserIds.isEmpty())
        {
            nativeGameAPIDidNotComplete("You didn't select any user to get your invitation!");
            return;
        }
        // A null message is only skipped in the log; it is still passed to the builder below.
        if (message != null)
            ConsoleAndroidGLSocialLib.Log_Info("sendGameRequestToFriends() message: " + message);
        ConsoleAndroidGLSocialLib.Log_Info("sendGameRequestToFriends() uids: " + selectUserIds);

        if (CLIENT_PLUS != (mRequestedClients & CLIENT_PLUS))
        {
            nativeGameAPIDidNotComplete("No Plus Client");
            return;
        }


        try
        {
            ArrayList<Person> people = new ArrayList<Person>();
            // IDs are split on commas without trimming, so "a, b" yields the second ID " b" with a
            // leading space.
            String[] idArray = selectUserIds.split(",");
            String[] nameArray = new String[idArray.length];

            // If names are given, there must be at least as many names as IDs, matched by position.
            // For IDs "a,b" with names "X", index 1 is out of range and the call fails. Without
            // names, each ID is used as its own display name.
            if (uids != null && !uids.equals(""))
                nameArray = uids.split(",");
            else
                nameArray = idArray;

            for (int i = 0; i < idArray.length; i++)
            {
                people.add( PlusShare.createPerson(idArray[i], nameArray[i]) );
            }

            PlusShare.Builder builder = new PlusShare.Builder(mGameActivity);
            // apkLink must not be null here; a failure is reported to native code.
            if (apkLink.length() > 0)
                builder.b( Uri.parse(apkLink) );
            builder.a((CharSequence) message).a("text/plain");
            // Recipients are attached only when a current Person is returned. Otherwise the share
            // opens with the message and link alone.
            Person currentPerson = Plus.g.a(GetGameHelper().getApiClient());
            if (currentPerson != null)
            {
                builder.a(currentPerson, people);
            }
            Intent shareIntent = builder.a();
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            mGameActivity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    mGameActivity.startActivityForResult(shareIntent, POST_ON_PAGE);
                }
            });
        }
        catch (Exception e)
        {
            nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }

    public static void GetPlayerAvatar()
    {
        try
        {
            ConsoleAndroidGLSocialLib.Log_Debug("GetPlayerAvatar");
            // The Plus path wins when both bits are set, and the games path is used only without
            // the Plus bit. No sign-in check is made, so calls while signed out fail inside the
            // try and are reported.
            if (CLIENT_PLUS == (mRequestedClients & CLIENT_PLUS))
            {
                ConsoleAndroidGLSocialLib.Log_Debug("GetCurrentPerson");
                Person currentPerson = Plus.g.a(GetGameHelper().getApiClient());


                // All three checks must pass, so a person without an image is reported as "No
                // Avatar could be retrieved" rather than as an exception.
                if ( (currentPerson != null) && (currentPerson.i())
                    && (currentPerson.h().g()) )
                {
                    String uri = currentPerson.h().f();
                    nativeGameAPICompleteWithData(uri, false, mRawData);
                }
                else
                {
                    nativeGameAPIDidNotComplete("No Avatar could be retrieved");
                }
            }
            else if (CLIENT_GAMES == (mRequestedClients & CLIENT_GAMES))
            {
                ConsoleAndroidGLSocialLib.Log_Debug("GetCurrentPlayer");
                Player currentPlayer = Games.o.b(GetGameHelper().getApiClient());

                if (null == currentPlayer)
                {
                    nativeGameAPIDidNotComplete("No player was retrieved");
                    return;
                }

                if (currentPlayer.g())
                {
                    // The value from h() is sent as its toString() text.
                    String str = currentPlayer.h().toString();
                    nativeGameAPICompleteWithData(str, false, mRawData);
                }
                else
                {
                    nativeGameAPIDidNotComplete("No Avatar could be retrieved");
                }
            }
            else
            {
                nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
            }
        }
        catch (Exception e)
        {
            nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }

    public static void GetPlayerName()
    {
        if (IsLoggedIn())
        {
            try
            {
                // The games client is tried before Plus here, the reverse of GetPlayerAvatar, so
                // with both bits set the name comes from the Player.
                if (CLIENT_GAMES == (mRequestedClients & CLIENT_GAMES))
                {
                    Player currentPlayer = Games.o.b(GetGameHelper().getApiClient());

                    if (null != currentPlayer)
                    {
                        String str = currentPlayer.c();
                        nativeGameAPICompleteWithData(str, false, mRawData);
                    }
                    else
                    {
                        nativeGameAPIDidNotComplete("No player could be retrieved\n");
                    }
                }
                else if (CLIENT_PLUS == (mRequestedClients & CLIENT_PLUS))
                {

                    Person currentPerson = Plus.g.a(GetGameHelper().getApiClient());

                    if (null != currentPerson )
                    {
                        nativeGameAPICompleteWithData(currentPerson.f(), false, mRawData);
                    }
                    else
                    {
                        nativeGameAPIDidNotComplete("No person could be retrieved");
                    }
                }
                else
                {
                    nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
                }
            }
            catch (Exception e)
            {
                nativeGameAPIDidNotComplete("Exception raised when attempting to retrieve user name: " + e.toString());
            }
        }
        else
        {
            nativeGameAPIDidNotComplete("Not logged in!");
        }
    }

    public static void GetPlayerID()
    {
        if (IsLoggedIn())
        {
            try
            {
                if(CLIENT_GAMES == (mRequestedClients & CLIENT_GAMES))
                {
                    // Both branches send a string equal to plusId: gameId "g1" with plusId "p1"
                    // sends "p1", and equal ids send the same text. This path also needs a current
                    // Person, since a null one throws and is reported by the catch.
                    String gameId = Games.o.a(GetGameHelper().getApiClient());
                    String plusId = Plus.g.a(GetGameHelper().getApiClient()).g();
                    if (gameId.equals(plusId))
                    {
                        nativeGameAPICompleteWithData(gameId,false,mRawData);
                    }
                    else
                    {
                        nativeGameAPICompleteWithData(plusId,false,mRawData);
                    }
                }
                else if (CLIENT_PLUS == (mRequestedClients & CLIENT_PLUS))
                {
                    Person currentPerson = Plus.g.a(GetGameHelper().getApiClient());
                    if (null != currentPerson)
                    {
                        nativeGameAPICompleteWithData(currentPerson.g(), false, mRawData);
                    }
                    else
                    {
                        nativeGameAPIDidNotComplete("No Id could be retrieved");
                    }
                }
                else
                {
                    nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
                }
            }
            catch (Exception e)
            {
                nativeGameAPIDidNotComplete("Exception raised when attempting to retrieve user id: " + e.toString());
            }
        }
        else
        {
            nativeGameAPIDidNotComplete("Not logged in!");
        }
    }

    /**
     * Created once by TryCreatePlusOneButton and reused. Each show adds this same view to
     * sFrameLayout again.
     */
    static PlusOneButton mPlusOneButton = null;

    // Returns the first Button found; the first nested ViewGroup ends the search with its own result
    static View getPlusOneButtonView(ViewGroup viewGroup)
    {
        try
        {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                View v = viewGroup.getChildAt(i);
                if (v instanceof ViewGroup)
                {
                    // For children [layout, Button], the search returns whatever the layout holds
                    // and never reaches the later Button. A null group throws and is caught,
                    // giving null.
                    return getPlusOneButtonView((ViewGroup)v);
                }
                if (v instanceof Button)
                {
                    return v;
                }
            }
        }
        catch (Exception e)
        {
            // no usable view hierarchy
        }
        return null;
    }

    // Guesses the +1 state from the share of grey pixels in the rendered button
    public static int IsButtonVoted()
    {
        int status = GameAPIAndroidGLSocialLib.PLUS_ONE_STATUS_UNKNOWN;
        try
        {
            // A null mPlusOneButton makes the search return null, so the status stays UNKNOWN.
            View v = getPlusOneButtonView(mPlusOneButton);

            if (v == null)
            {
                return status;
            }
            Bitmap bitmap;
            try
            {
                v.buildDrawingCache();
                // The drawing cache can be null for a view that has not been drawn. Reading it
                // below then throws, and the result is UNKNOWN.
                bitmap = v.getDrawingCache();
            }
            catch (Exception ex)
            {
                return status;
            }
            try
            {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int greyPixels = 0;
                for (int y = 0; y < height; y++)
                {
                    for (int x = 0; x < width; x++)
                    {
                        int pixel = bitmap.getPixel(x, y);
                        int redValue = Color.red(pixel);
                        int greenValue = Color.green(pixel);
                        int blueValue = Color.blue(pixel);
                        // A pixel counts as grey when its red, green and blue are equal, which
                        // includes pure white and pure black.
                        boolean isGray = (redValue == greenValue) && (redValue == blueValue);
                        if (isGray)
                        {
                            greyPixels++;
                        }
                    }
                }
                // Example: a 100 by 40 bitmap has 4000 pixels, so 1200 grey gives 30%, below 40,
                // and LIKED; 2000 grey gives 50% and NOT_LIKED. An empty bitmap divides 0 by 0,
                // giving NaN, which fails the < test and yields NOT_LIKED.
                float greyPercent = ((float) greyPixels / (float) (width * height)) * 100.0f;
                ConsoleAndroidGLSocialLib.Log_Debug("Google:  IsVoted 7 " + greyPercent + "%");
                if (greyPercent < 40.0f)
                {
                    status = PLUS_ONE_STATUS_LIKED;
                    ConsoleAndroidGLSocialLib.Log_Major_Error("Google:  IsVoted status = PLUS_ONE_STATUS_LIKED");
                }
                else
                {
                    status = PLUS_ONE_STATUS_NOT_LIKED;
                    ConsoleAndroidGLSocialLib.Log_Major_Error("Google:  IsVoted status = PLUS_ONE_STATUS_NOT_LIKED");
                }
            }
            catch (Exception ex)
            {
                ConsoleAndroidGLSocialLib.Log_Major_Error("Google:  IsVoted 8");
                status = PLUS_ONE_STATUS_UNKNOWN;
            }
        }
        catch (Exception ex)
        {
            ConsoleAndroidGLSocialLib.Log_Major_Error("Google:  IsVoted 8");
            status = PLUS_ONE_STATUS_UNKNOWN;
        }
        return status;
    }

    static public void refreshPlusOneButtonStatus()
    {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib refreshPlusOneButtonStatus");
        // new Handler() binds to the calling thread's Looper, so the caller must be on a thread
        // that has one, such as the UI thread. The pixel check then runs on that thread, not on
        // the Timer thread.
        final Handler handler = new Handler();
        (new Timer()).schedule(new TimerTask()
        {
            // Each call starts its own Timer, which runs this once after mDefaultRetryTime ms.
            // Calls in quick succession each schedule a check, and the last check to run sets
            // mPlusButtonState.
            public void run()
            {
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        mPlusButtonState = IsButtonVoted();
                        ConsoleAndroidGLSocialLib.Log_Debug("Google: IsButtonVoted status = " + mPlusButtonState);
                    }
                });
            }
        }, mDefaultRetryTime);
    }

    public static void ShowPlusOneButton(final int size, final int annotation, final int left, final int top)
    {
        mGameActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
               // Size and annotation are set before placement, all on the UI thread. Nothing is
               // shown if the button cannot be created.
               if(TryCreatePlusOneButton())
                {
                    mPlusOneButton.setSize(size);
                    mPlusOneButton.setAnnotation(annotation);
                    insideShowPlusOneButton(left, top);
                }
            }
        });

    }
    public static void HidePlusOneButton()
    {
       mGameActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // Removes the view only when it is shown. Clearing the flag stops onResume from
                // re-initialising the hidden button.
                if (canViewOneButton == true) {
                    ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib HidePlusOneButton");
                    canViewOneButton = false;
                    sFrameLayout.removeView(mPlusOneButton);
                }
            }
        });
    }

    public static PlusOneButton.OnPlusOneClickListener sPlusOneListener = new PlusOneButton.OnPlusOneClickListener()
    {
        @Override
        public void onPlusOneClick(Intent intent)
        {
            ConsoleAndroidGLSocialLib.Log_Debug("Google: PlusOneButton.OnPlusOneClickListener");

            // When signed out, the click starts a sign-in marked as +1-driven, so the sign-in
            // callbacks stay silent. This click's intent is not started, so no +1 activity opens
            // for it.
            if (!GetGameHelper().isSignedIn())
            {
                sIsConnectingOnResume = true;

                GetGameHelper().onStart(mGameActivity);
                if (GetGameHelper().isConnecting())
                {
                    // The login flag is set only if the helper is still connecting, so onResume's
                    // mInstalling check can apply to this sign-in.
                    sLoginRequestIsCalling = true;
                }
                return;
            }
            else
            {
            	// The result returns under PLUS_ONE_REQUEST_CODE and is handled in
            	// onActivityResult.
            	mGameActivity.startActivityForResult(intent, PLUS_ONE_REQUEST_CODE);
            }
        }
    };

    public static boolean TryCreatePlusOneButton()
    {
        boolean bRet = true;
        // Creation is tried only while the field is null, so the method returns true when a button
        // already exists. A failed attempt leaves the field null, and a later call tries again.
        if (mPlusOneButton == null)
        {
            try
            {
                // Built with the application context rather than the activity.
                mPlusOneButton = new PlusOneButton(mGameActivity.getApplicationContext());
            }
            catch (Exception ex)
            {
                ConsoleAndroidGLSocialLib.Log_Debug("Failed to init PlusOneButton, exception: " + ex.toString());
                bRet = false;
            }
        }
        return bRet;
    }

    public static void insideShowPlusOneButton(int left, int top)
    {
        try
        {
            mPlusOneButton.setOnPlusOneClickListener(sPlusOneListener);
            // The link is the store page for this app's package name; onResume reuses it when
            // re-initialising the button.
            sOneButtonLink="https://market.android.com/details?id=" + 	mGameActivity.getPackageName()	;

            ConsoleAndroidGLSocialLib.Log_Debug("Google:  mPlusOneButton.initialize - link = " + sOneButtonLink);
            mPlusOneButton.a(sOneButtonLink, sPlusOneListener);

            ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib ShowPlusOneButton");
            canViewOneButton = true;

            // Removing the button first avoids the IllegalStateException that addView throws when
            // the view already has a parent from an earlier show.
            sFrameLayout.removeViewInLayout(mPlusOneButton);
            sFrameLayout.addView(mPlusOneButton);

            // The params are only RelativeLayout params after addView, so setting the margins must
            // come after adding the button. left and top are pixel margins from the layout's left and
            // top edges.
            RelativeLayout.LayoutParams rLParams = (RelativeLayout.LayoutParams) mPlusOneButton.getLayoutParams();
            rLParams.leftMargin =  left;
            rLParams.topMargin = top;
            mPlusOneButton.setLayoutParams(rLParams);
            // Each show resets the state to UNKNOWN and schedules a pixel check. A failure
            // anywhere in this block is only logged, and native code is not told.
            mPlusButtonState = PLUS_ONE_STATUS_UNKNOWN;
            refreshPlusOneButtonStatus();
        }
        catch (Exception e)
        {
            ConsoleAndroidGLSocialLib.Log_Debug("Google: Error on initialize mPlusOneButton: " + e.toString());
        }
    }

    public PlusOneButton getPlusOneButton()
    {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: getPlusOneButton()");
        // Returns null until a TryCreatePlusOneButton call has succeeded.
        return mPlusOneButton;
    }



}
