/*
 * Connects native game code to the Facebook Android SDK's session-based API, and reports every
 * outcome back through the static native callbacks. Native code first constructs the class, which
 * stores the activity in s_instance. It then calls Init, which sets up the active session and
 * starts the worker thread. Each later static call either runs directly, posts a runnable to the
 * UI thread through the activity, or posts a runnable to
 * FacebookAndroidGLSocialLibThread.m_handler. The static request flags record which pending
 * operation the next session state change belongs to. The host activity must forward
 * onActivityResult, onPause and onResume to the instance.
 */
package com.solsatra.GLSocialLib.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.AccessToken;
import com.facebook.AppEventsLogger;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.LikeView;
import com.facebook.widget.WebDialog;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAndroidGLSocialLib
{
    // Activity used by Facebook.
    Context m_context;
    /**
     * Reached through s_instance by the static methods. It runs UI work through runOnUiThread,
     * hosts permission requests and scopes app event logging.
     */
    Activity m_activity;
    
    private String[] m_permissions;
    
    /**
     * Must run before any static method that dereferences s_instance, or those methods throw
     * NullPointerException.
     */
    public FacebookAndroidGLSocialLib(Activity activity, Context context, ViewGroup frameLayout) {
    	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: FacebookAndroidGLSocialLib constructor");
        m_activity = activity;
        m_context = context;
        // The cast throws ClassCastException unless the given ViewGroup is a RelativeLayout. The
        // layout goes into a static field so other classes of the package can reach it.
        m_frameLayout = (RelativeLayout)frameLayout;
        // A later construction replaces the earlier instance, and every static method that uses
        // the activity or context then goes through the new one.
        s_instance = this;
    }
    
    /**
     * Replaced by a freshly created and started thread on each Init call.
     */
    static private FacebookAndroidGLSocialLibThread m_Thread;
    
    /**
     * Null until the constructor runs.
     */
    public static FacebookAndroidGLSocialLib s_instance;
    
    /**
     * onActivityResult compares the incoming request code with these two values to choose between
     * the session handler and the like-view and dialog handlers.
     */
    public static final int LOGIN_REQUEST_CODE = 64206;
    public static final int LIKEBUTTON_REQUEST_CODE = 64207;
    
    /**
     * Created lazily by ShowLikeButton and reused afterwards. Once it is non-null,
     * onActivityResult forwards results to LikeView and IsLikeButtonVisible queries it.
     */
    static LikeView m_likeView = null;
	static RelativeLayout m_frameLayout = null;
    /**
     * Set at the end of Init from the session's application id and sent as app_id by PostToWall.
     * It is null before Init has run.
     */
    static String s_appId = null;

    // Permissions call variables
    private static boolean s_isInitRequest = false;
    /**
     * Set when a cached session has been reopened and a permission refresh has been started. The
     * next session state change clears it and reports "Init Finished". While this flag or
     * s_isInitRequest is set, Init does not send its immediate completion.
     */
    private static boolean s_isWaittingForRefresh = false;
    static boolean s_isLoginRequest = false;
    static boolean s_isLogoutRequest = false;
    private static boolean s_isRequestPermissionRequest = false;
    /**
     * When set, an opened state in onSessionStateChange re-runs hasPermission with
     * activeHasPermission. A closed or any other state reports an error instead.
     */
    static boolean s_isRefreshRequest = false;
    /**
     * Stored by Init for other classes of the package; nothing in this class reads it.
     */
    static boolean s_isAskingWritePermissionsAtLogin = false;
    
    /**
     * Holds the string last given to refreshPermissions, so it can be checked again after the
     * refresh succeeds. It stays "error" until the first call.
     */
    private static String activeHasPermission = "error";
    
    // Read Permissions
    static List<String> s_loginReadPermissions = null;
    
    /**
     * Its request code lets onActivityResult recognise share dialog results.
     * ParseAppDialogResponse clears it back to null.
     */
    static FacebookDialog.PendingCall s_pendingCall = null;

    // Wall post data
    private static String WALL_msg;
    private static String WALL_link;
    private static String WALL_title;
    private static String WALL_pictureUrl;
    private static String WALL_description;
    private static String WALL_gameName;
    private static String WALL_uid;
    private static String WALL_privacy;
    private static String WALL_videoUrl;
    private static String WALL_videoContentType;
    private static byte[] WALL_dataPic;

    // Open Graph data
    private static String OPENGRAPH_action;
    private static String OPENGRAPH_appNamespace;
    private static String OPENGRAPH_objectType;
    private static String OPENGRAPH_objectUrl;

    // Scores and achievements data
    private static int SCORE_score;
    private static String ACHIEVEMENT_url;

    /**
     * Added to the session that Init builds, and passed to open when Init reopens a cached token.
     */
    static Session.StatusCallback LoginCallback = new FacebookAndroidGLSocialLib_LoginCallback();
    /**
     * Handed to FacebookDialog.handleActivityResult in onActivityResult whenever a pending dialog
     * call exists.
     */
    private static FacebookDialog.Callback s_dialogCallback = new FacebookAndroidGLSocialLib_DialogCallback();

    // Logged in state Checker
    public static boolean IsLoggedIn(){
    	// Returns false when there is no active session instead of throwing; otherwise it returns
    	// the session's own opened state.
    	return (Session.getActiveSession()==null? false : Session.getActiveSession().isOpened());
	}
    
    // Send Request Dialog ---------------------------------
    public static void sendGameRequestToFriends( String message, String toIds ) {
    	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: sendGameRequestToFriends()");
    	// Dialogs create views, so the work is moved to the UI thread. Note that the runnable's
    	// constructor takes the ids before the message.
    	s_instance.m_activity.runOnUiThread(new FacebookAndroidGLSocialLib_sendGameRequestToFriends(toIds, message));
    }
    
    /**
     * Returns -1 when no dialog is pending. In that case only LIKEBUTTON_REQUEST_CODE, or a result
     * whose request code is literally -1, enters the second branch of onActivityResult.
     */
    public static int GetDialogRequestCode() {
    	if (s_pendingCall != null)
    		return s_pendingCall.getRequestCode();
    	else
    		return -1;
    }
    
    // Other ----------------------------------------------------
    
    // Every call to the Activity onActivityResult method should pass through this function
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Results with any other request code are ignored. Exceptions thrown by the SDK handlers
    	// are logged and swallowed, so the host activity's own result handling goes on.
    	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: onActivityResult");
    	// Login results go only to the active session; with no active session the result is
    	// dropped.
    	if (requestCode == LOGIN_REQUEST_CODE) {
    		try {
    			if (Session.getActiveSession() != null)
    				Session.getActiveSession().onActivityResult(s_instance.m_activity, requestCode, resultCode, data);
    		} catch (Exception e) {
    			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: exception on onActivityResult for Login: " + e.toString());
    		}
    	}else if (requestCode == LIKEBUTTON_REQUEST_CODE || requestCode == GetDialogRequestCode()) {
    		try {
    			// Both handlers can run for a single result. For example, a result carrying 64207
    			// while a share dialog is pending goes first to LikeView and then to
    			// FacebookDialog.
    			if (m_likeView != null)
    				LikeView.handleOnActivityResult(s_instance.m_context, requestCode, resultCode, data);
    			if(s_pendingCall != null)
    				FacebookDialog.handleActivityResult(s_instance.m_context, s_pendingCall, requestCode, data, s_dialogCallback);
    		} catch (Exception e) {
    			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: exception on onActivityResult for LikeView or Dialog: " + e.toString());
    		}
    	}
    }
    
    /**
     * onPause and onResume must be called in pairs from the host activity's lifecycle, so that app
     * event logging sees the app go inactive and active again.
     */
    public void onPause() {
    	ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: OnPause");
    	AppEventsLogger.deactivateApp(m_activity);
    }
    
    public void onResume() {
    	ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: OnResume");
    	AppEventsLogger.activateApp(m_activity);
    }
    
    /**
     * These methods are implemented in native code. Calling one before its native library is
     * loaded throws UnsatisfiedLinkError.
     */
    public native static void nativeInit();
    
    /**
     * These form the only result channel to native code. nativeOnFBDataLoad carries JSON text or
     * "Init Finished", nativeOnFBFailWithError carries error text, and the dialog methods report
     * completion, non-completion and cancellation.
     */
    public native static void nativeOnFBFailWithError(String errmsg);
	public native static void nativeOnFBDialogDidComplete();
	public native static void nativeOnFBDialogDidNotComplete();
	public native static void nativeOnFBDialogSetCancel();
	public native static void nativeOnFBDataLoad(String errmsg);
	public native static void nativeTrackDeferredAppLink(String uri);
	
    private static final List<String> PUBLISH_PERMISSION = Arrays.asList("publish_actions");
    private static final List<String> VIDEO_UPLOAD_PERMISSIONS = Arrays.asList("publish_actions", "video_upload");

    static public void Init(String permissions, boolean isAskingWritePermissionsAtLogin) {
    	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Init()");
        // The SDK must be initialised before a Session is built below.
        Settings.sdkInitialize(s_instance.m_context);
        
        // Stored before the UI runnable is posted, so the runnable can already see the value.
        s_isAskingWritePermissionsAtLogin = isAskingWritePermissionsAtLogin;
        // If Init is already on the UI thread, the runnable runs at once. Otherwise it runs later,
        // possibly after the rest of Init has finished.
        s_instance.m_activity.runOnUiThread(new FacebookAndroidGLSocialLib_Init());
        
        // An empty string leaves the list null. "email,user_friends" gives two entries, but
        // "email, user_friends" keeps the leading space in the second entry. A null string throws
        // NullPointerException.
        s_loginReadPermissions = null;
        if (!permissions.isEmpty()) {
        	s_loginReadPermissions = Arrays.asList(permissions.split(","));
        }
        
        //Session Check
        Session session = Session.getActiveSession();
        
        // Only a missing active session is replaced. An existing session is kept as it is, and the
        // init flags stay unchanged.
        if (session == null) {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: m_session==null && s_appId!=null");
            session = new Session.Builder(FacebookAndroidGLSocialLib.s_instance.m_context).build();
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: new Session");
            session.addCallback(LoginCallback);
            // A token cached from an earlier run is reopened with its stored permissions.
            // s_isInitRequest then makes the resulting state change start a permission refresh.
            if (session.getState() == SessionState.CREATED_TOKEN_LOADED) {
                ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: CREATED_TOKEN_LOADED");
                AccessToken accessToken = AccessToken.createFromExistingAccessToken(session.getAccessToken(), session.getExpirationDate(), null, null, session.getPermissions());
                session.open(accessToken, LoginCallback);
                s_isInitRequest = true;
            }
            // The new session becomes active even when it was not opened, so later calls can find
            // it through Session.getActiveSession.
            Session.setActiveSession(session);
        }
        
        // Without a cached token, init is reported at once. With one, the report is deferred: the
        // open triggers a state change that starts a refresh, and the refresh's state change
        // finally sends "Init Finished".
        if (!s_isInitRequest && !s_isWaittingForRefresh){
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Init()3-1");
            FacebookAndroidGLSocialLib.nativeOnFBDataLoad("Init Finished");
        }

        // Here session is either the pre-existing active session or the one just built.
        s_appId = session.getApplicationId();
	    ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: appID = " + s_appId);
                                    
        // Each Init call starts another thread; FacebookAndroidGLSocialLibThread.m_handler is then
        // used by the posting methods below.
        m_Thread = new FacebookAndroidGLSocialLibThread();
        m_Thread.start();
    }

	public static boolean IsLikeButtonVisible() {
		// isShown is false when the view is detached or any ancestor is hidden, and false is also
		// returned before the view exists.
		return (m_likeView != null ? m_likeView.isShown() : false);
	}

	public static void Login(){
        // Login work is moved to the UI thread; its outcome arrives later through
        // onSessionStateChange.
        s_instance.m_activity.runOnUiThread(new FacebookAndroidGLSocialLib_Login());
	}
	
	/**
	 * Routes each session change to exactly one pending operation. An exception is checked first.
	 * After that, the flags are tested in a fixed order: init, waiting for refresh, login, logout,
	 * permission request, permission refresh. Only the first set flag is handled, and any others
	 * wait for a later change. For example, a change arriving while both s_isLoginRequest and
	 * s_isRefreshRequest are set is treated as the login.
	 */
	static void onSessionStateChange(Session session, SessionState state, Exception exception) {
		ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: s_isRefreshRequest = " + s_isRefreshRequest);
		// Logging Error case
		if (exception != null){
			ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error while authorizing:" + exception.toString());
			// An error is forwarded to native code only when a login or permission request, the
			// reopening of a cached session at init or a permission refresh is pending, or a
			// refresh after init is awaited. Errors arriving with no such flag set are logged and
			// otherwise dropped.
			if (s_isLoginRequest || s_isRequestPermissionRequest) {
				s_isLoginRequest = false;
				s_isRequestPermissionRequest = false;

				// A cancellation is detected by the text "Cancel" in the exception string, for
				// example a class name containing "Canceled". Native code then receives the cancel
				// flag followed by the error.
				if(exception.toString().contains("Cancel"))
					FacebookAndroidGLSocialLib.nativeOnFBDialogSetCancel();

				FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Error while authorizing:" + exception.toString());
			}
			else if ( s_isWaittingForRefresh ) {
				s_isWaittingForRefresh = false;
				FacebookAndroidGLSocialLib.nativeOnFBFailWithError(" Error while refreshing the access token:" + exception.toString());
			}
			else if ( s_isInitRequest ) {
				s_isInitRequest = false;
				FacebookAndroidGLSocialLib.nativeOnFBFailWithError(" Error while reopening the cached session:" + exception.toString());
			}
			else if ( s_isRefreshRequest ) {
				s_isRefreshRequest = false;
				FacebookAndroidGLSocialLib.nativeOnFBFailWithError("FacebookAndroidGLSocialLib: Error while refreshing Permissions: " + exception.toString());
			}
		}
		else if ( s_isInitRequest ) {
			ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onSessionStateChange - isInitRequest");
			// First stage of reopening a cached session: the opened session's permissions are
			// refreshed, and the next state change completes init.
			s_isInitRequest = false;				
			s_isWaittingForRefresh = true;
			Session.getActiveSession().refreshPermissions ();
		}
		else if ( s_isWaittingForRefresh ) {
			ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onSessionStateChange - s_isWaittingForRefresh");
			s_isWaittingForRefresh = false;
			// Second stage: the refresh's state change ends init, and native code receives the
			// same message as the immediate path in Init.
			FacebookAndroidGLSocialLib.nativeOnFBDataLoad("Init Finished");
		}
		else if (s_isLoginRequest) {
		    ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Authorization call");
			// Intermediate states, such as one still opening, leave s_isLoginRequest set, so the
			// next change is still attributed to the login.
			if (state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED) {
				ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Authorization successful.");
				s_isLoginRequest = false;
				FacebookAndroidGLSocialLib.nativeOnFBDialogDidComplete();
                
			} else if (state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: User Canceled Authorization");
				s_isLoginRequest = false;
				FacebookAndroidGLSocialLib.nativeOnFBDialogSetCancel();
				FacebookAndroidGLSocialLib.nativeOnFBDialogDidNotComplete();
			}
		} 
		else if(s_isLogoutRequest){
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Logout called" );
            // Only CLOSED completes a logout. Any other state leaves the flag set and sends
            // nothing.
            if (state == SessionState.CLOSED) {
            	s_isLogoutRequest = false;
            	FacebookAndroidGLSocialLib.nativeOnFBDialogDidComplete();
            }
		}
		else if (s_isRequestPermissionRequest) {
			// The flag is cleared before the state is examined, so a state that is neither opened
			// nor closed ends the request without any callback.
			s_isRequestPermissionRequest = false;
		    ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Request permission call");
			if (state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: User allowed permissions");
				s_isRequestPermissionRequest = false;
				FacebookAndroidGLSocialLib.nativeOnFBDialogDidComplete();
			} else if (state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: User denied permissions");
				s_isRequestPermissionRequest = false;
				FacebookAndroidGLSocialLib.nativeOnFBDialogSetCancel();
				FacebookAndroidGLSocialLib.nativeOnFBDialogDidNotComplete();
			} 
		}
		else if (s_isRefreshRequest){
			if (state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Permissions Refreshed");
				s_isRefreshRequest = false;
				// After a successful refresh, the permission saved by refreshPermissions is
				// checked again on the worker thread's handler.
				FacebookAndroidGLSocialLib.hasPermission(activeHasPermission);
			} else if (state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Error App deleted");
				s_isRefreshRequest = false;
				FacebookAndroidGLSocialLib.nativeOnFBFailWithError("FacebookAndroidGLSocialLib: Error while refreshing Permissions: App deleted");
			}
			else {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Unknown Error");
				s_isRefreshRequest = false;
                
				FacebookAndroidGLSocialLib.nativeOnFBFailWithError("FacebookAndroidGLSocialLib: Unknown Error");
			}
		}
	}
    
	//Send message === Post to wall
	public static void PostToWall(String msg,
			  String link,	
			  String title,
			  String pictureUrl,
			  String description,
			  String gameName,
			  String locale)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: postToWall()");
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: postToWall() msg: " + msg);
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: postToWall() link: " + link);
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: postToWall() title: " + title);
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: postToWall() pictureUrl: " + pictureUrl);
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: postToWall() description: " + description);
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: postToWall() gameName: " + gameName);
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: postToWall() locale: " + locale);
		// Builds the feed dialog parameters. A null gameName or locale throws NullPointerException
		// at isEmpty below.
		Bundle postParams = new Bundle();
		postParams.putString("app_id", s_appId);
		postParams.putString("link", link);	
		postParams.putString("name", title);
		
		postParams.putString("picture", pictureUrl);
		// An empty gameName falls back to a fixed default caption.
		if (gameName.isEmpty())
			postParams.putString("caption","by Solsatra");
		else
			postParams.putString("caption",gameName);
		
		postParams.putString("description", description);
		postParams.putString("message", msg);
		// The locale is sent only when it is non-empty; otherwise the dialog uses its own default.
		if (!locale.isEmpty())
			postParams.putString("locale", locale);
		
		// The dialog is built with the current context and active session, and it shows a view, so
		// this method needs the UI thread. Its outcome reaches native code through the completion
		// listener.
		WebDialog feedDialog = new WebDialog.FeedDialogBuilder(FacebookAndroidGLSocialLib.s_instance.m_context, Session.getActiveSession(), postParams).setOnCompleteListener(new FacebookAndroidGLSocialLib_PostToWall()).build();
		feedDialog.show();
	}
    
	//Send message === Post to wall
	public static void PostToWallWithoutDialog(String msg,
			  String link,	
			  String title,
			  String pictureUrl,
			  String description,
			  String gameName)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostToWallWithoutDialog()");
		// Only posts the work to the worker thread's handler and returns at once; nothing is
		// reported from here.
		FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_PostToWallWithoutDialog(msg,link,title,pictureUrl,description,gameName));
	}
	
	public static void PostPhotoToWallWithoutDialog(byte[] data, String msg)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostPhotoToWallWithoutDialog()");
		// The image bytes are handed to the runnable without any check.
		FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_PostPhotoToWallWithoutDialog(msg, data));
	}

	
	//Get the picture from user
	public static void GetPicture(String uid)
	{
		
    	// The uid is passed unchanged, and nothing is reported from here.
    	FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_GetPicture(uid));
	 
	}
	
	// Get the cover_photo from User
	public static void GetCoverImage()
	{
		FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_GetCoverImage());

	}
	
	// Socially Post to wall
	public static void PostToWall_facade(String msg, String link, String title, String pictureUrl, String description, String gameName, String locale)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostToWall_facade()");

		s_instance.m_activity.runOnUiThread(new FacebookAndroidGLSocialLib_PostToWall_facade(msg,link,title,pictureUrl,description,gameName,locale));
	}
	
	public static void GetUserData(String ids) {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUserData()");
        
        // A null ids value is only skipped in the log; it is still posted to the runnable.
        if( ids != null )
	        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUserData() ids: " + ids);
        
        FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_GetUserData(ids));
	}

	public static void GetUserNames(String ids) {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUserNames()");
        
        if( ids != null )
	        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUserNames() ids: " + ids);
        
        FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_GetUserNames(ids));
	}
	
	public static void GetFriends() {
		Session session = Session.getActiveSession();

		// With no active session, the method does nothing and native code receives no callback at
		// all.
		if (session != null) {
			// Check permissions -- if you have permissions then start
			if (session.getPermissions().contains("user_friends"))
				FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_GetFriends());
			else {
                ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: No user_friends Permission in GetFriends");
				FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: No user_friends permission");
			}
		}
	}
    	
	// Get the user locale.
	public static void GetUserLocale() {
		FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_GetUserLocale());
	}
    
	// Get the App id.
	public static void GetApp() {
		FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_GetApp());
	}
	
	/// Parses a Facebook Server Batched Response.
	public static void ParseServerBatchedResponse(String response, String request)
	{
		// A non-null batched response is forwarded as raw text without parsing; only null becomes
		// an error.
		if (response == null) {
            ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error in "+request+": response is null");
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: response is null");
		}
		else {
			FacebookAndroidGLSocialLib.nativeOnFBDataLoad(response);
		}
	}

	/// Parses a Facebook Server Response.
	public static void ParseServerResponse(Response response, String request)
	{
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: ParseServerResponse");

		// Each failed check sends exactly one error to native code, and only a fully valid object
		// is forwarded as JSON text.
		if (response == null) {
            ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error in "+request+": response is null");
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: response is null");
		}
		else if (response.getError() != null) {
			if (response.getError().getErrorMessage() != null) {
                ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error in " + request +" Request: "+ response.getError().getErrorMessage());
				FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + response.getError().getErrorMessage());
			}
			else {
                ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error in "+request);
				FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR");
			}
		}
		else {
			try {
				if (response.getGraphObject()==null) {
	                ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error in "+request+": response.getGraphObject() is null");
					FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: response.getGraphObject() is null");
				}
				else {
					//Get JSON
					JSONObject json = response.getGraphObject().getInnerJSONObject();
	                
					if(json == null) {
		                ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error in "+request+": esponse.getGraphObject().getInnerJSONObject() is null");
						nativeOnFBFailWithError("Facebook Android SNS ERROR: esponse.getGraphObject().getInnerJSONObject() is null");
	                }
					else {
						// An "error" key in an otherwise successful response still counts as a
						// failure. For example, {"error":"x"} becomes "Facebook Android SNS ERROR:
						// x".
						if (json.has("error")) {
							//Error
							String errmsg = json.getString("error");
			                ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error in "+request+" Request: "+ errmsg);
							nativeOnFBFailWithError("Facebook Android SNS ERROR: "+errmsg);
						}
						else {
							//Success
							nativeOnFBDataLoad(json.toString());
						}
					}
				}
			}
			catch(JSONException e) {
                //Error
                ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error when tokenizing json response: " + e.toString());
				FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: "+e.toString());
			}
			catch (Exception e) {
                ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error: " + e.toString());
				FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: "+e.toString());
			}
		}
	}

	/// Parses a Facebook Server Altert Dialog Response.
	public static void ParseServerDialogResponse(Bundle values, FacebookException error, String action)
	{
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: ParseServerDialogResponse");
   	
		// A cancellation exception is treated like a user cancel, while other exceptions are
		// reported as errors.
		if (error != null) {
			if (error instanceof FacebookOperationCanceledException) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: User Canceled " + action);
				FacebookAndroidGLSocialLib.nativeOnFBDialogSetCancel();
				FacebookAndroidGLSocialLib.nativeOnFBDialogDidNotComplete();
			}
			else {
                ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Network Error while "+action+":"+error.toString());
				FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: "+error.toString());
			}        
		}
		else if(values==null || values.isEmpty()) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: User Canceled " + action);
			FacebookAndroidGLSocialLib.nativeOnFBDialogSetCancel();
			FacebookAndroidGLSocialLib.nativeOnFBDialogDidNotComplete();
		}
		else {
			// The absence of error_code means success.
			String error_code = values.getString("error_code");
			if( error_code == null) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: " + action + " successful. ");

				// Only game requests return data; every other action just reports completion.
				if( action.equals("sendGameRequestToFriends")) {
					JSONObject json_response = new JSONObject();
					
					try {
						ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: "+values.toString());
						
						// Recipients come back as to[0], to[1], ...
						JSONArray recipientIdsArray = new JSONArray(); 
						// Reads to[0], to[1] and so on until the first missing index. With
						// to[0]="1" and to[1]="2", the loop sends {"to":["1","2"]}. If to[1] is
						// missing, any to[2] is never read.
						for(int pos=0;;pos++){
							String recipientId = values.getString("to["+pos+"]"); 
							if( recipientId != null ){
								recipientIdsArray.put(recipientId); 
							}else{
								break;	
							}
						}
						json_response.put("to",recipientIdsArray);
						
						nativeOnFBDataLoad(json_response.toString());
					} 
					catch (JSONException je) { 
						ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error when tokenizing json response: "+je.toString());
						FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: "+je.toString());
					}			
				}
				else {
					FacebookAndroidGLSocialLib.nativeOnFBDialogDidComplete();
				}
			}
			else {
				// error_msg is preferred for the error text; error_code is used only when no
				// message is present.
				String error_msg = values.getString("error_msg");
				if(error_msg!=null) {
                    ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: FacebookError while " + action + " error_code = " + error_code + " error_msg = " + error_msg);
					FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " +error_msg);
				}
				else {
                    ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: FacebookError while " + action + " error_code = " + error_code);
					FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: error_code = "+error_code);
				}
			}
		}
	}

	public static void hasPermission(String permission)
	{
		// Posts the check to the worker thread's handler; the answer reaches native code from
		// there, not as a return value here.
		FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_hasPermission(permission));
	}
	
	public static int hasPermissionInternal(String permission)
	{
		// For read and write permission:
		// -1 - no active session
		// 	0 - don't have permission
		//  1 - have permission
		//  2 - don't know
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: hasPermissionInternal");
        int authorized = -1;

		Session session = Session.getActiveSession();

		if (session == null) {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
			authorized = -1;
		} else {
			// Granted permissions are checked before declined ones. The whole string is matched as
			// one name, so "email,user_friends" is not split and usually gives 2.
			if ( session.getPermissions().contains(permission) ) {
				authorized = 1;
			} else if ( session.getDeclinedPermissions().contains(permission) ) {
				authorized = 0;
			} else {
				authorized = 2;
			}
		}

		return authorized;
	}
	
	public static void refreshPermissions(String _accessToken)
	{
		// The string is kept and later passed to hasPermission once a refresh reaches an opened
		// state.
		activeHasPermission = _accessToken;
		FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_RefreshPermissions());
	}
	
	
	/**
	 * Returns true only when data[0] has the action with value 1; every other shape, error or
	 * exception gives false. For example, {"data":[{"publish_actions":1}]} with action
	 * "publish_actions" gives true.
	 */
	public static boolean searchPermissionFromResponse(Response response, String action) {
		boolean actionPermitted = false;
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: searchPermissionFromResponse");
		if ( response!=null ) {
			if (response.getError()==null) {
				try {
					if (response.getGraphObject()!=null) {
						JSONObject json = response.getGraphObject().getInnerJSONObject();
						if(json!=null) {
							if (!json.has("error")) {
								if ( json.has("data")) {
									JSONArray dataArray = json.getJSONArray("data");
									if ( (dataArray!=null) && (dataArray.length()>0)) {
										//data[0]
										JSONObject dataObject0 = dataArray.optJSONObject(0);
										// Permission: 0 - denied,	1 - granted
										if ( (dataObject0!=null) && (dataObject0.has(action)) && (dataObject0.getInt(action) ==1 )) {
											actionPermitted = true;
										}
									}
								}
							}
						}
					}
				}
				catch (JSONException e) {
		        }
		        catch (Exception e) {
		        
		        }
			}
		}

		return actionPermitted;
	}

	public static void requestPermission(String permission, boolean isReadPermission ){
    	ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: requestPermission");
    	
    	// Requires an active session; otherwise the request call below throws
    	// NullPointerException.
    	Session session = Session.getActiveSession();
    	
		List<String> permissions = null;
		// Names are split on commas without trimming. A null permission gives a null list.
		if(permission!=null)
			permissions = Arrays.asList(permission.split(","));
		
		Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(FacebookAndroidGLSocialLib.s_instance.m_activity, permissions);
  		// Set before the request is made, so that the resulting state change is attributed to it
  		// in onSessionStateChange.
  		s_isRequestPermissionRequest = true;
        
        if ( isReadPermission )
        	session.requestNewReadPermissions(newPermissionsRequest);
        else
        	session.requestNewPublishPermissions(newPermissionsRequest);
	}
	
	// OG
	public static void postOpenGraphAction(String action, String objectType, String objectUrl, String objectField) {
		// The runnable's constructor takes its arguments in a different order from this method's
		// parameters.
		FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_PostOpenGraphAction(objectField, objectUrl, action, objectType));
	}
	
	public static void getUserScore(String score) {
		FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_GetUserScore(score));
	}
	
	public static void getAppScores(String score) {
		FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_GetAppScores(score));
	}
	
	public static void updateScore(int score) {
		FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_UpdateScore(score));
	}
	
	public static void deleteScore() {
		FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_DeleteScore());
	}


	public static void getUserAchievements(String score) {
		FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_GetUserAchievements(score));
	}
	
	public static void gotAchievement(String achievement_url) {
		FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_GotAchievement(achievement_url));
	}
	
	public static void resetAchievement(String achievement_url) {
		FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_ResetAchievement(achievement_url));
	}
	
	public static void Logout() {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Logout_facade()");
        // Only posts the logout work; completion is reported when onSessionStateChange sees CLOSED
        // with s_isLogoutRequest set.
        FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_Logout());
	}
	
	public static String getAccessToken() {
		// Requires an active session; without one this throws NullPointerException.
		return Session.getActiveSession().getAccessToken();
	}
	
	// Get your user likes
	public static void getUserLikes(String dummy) {
		FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_GetUserLikes(dummy));
	}
	
	public static void UploadVideoFile(String FilePath, String ContentType, String Title, String Description, String privacy) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: UploadVideoFile() File Path:" + FilePath);
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: UploadVideoFile() :" + privacy);
		FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_UploadVideoFile(FilePath, ContentType, Title, Description, privacy));
	}
	
	static void OnHandleLikeButtonError(Bundle extras)
	{
        // Only logs the error bundle, and nothing is sent to native code.
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib OnHandleLikeButtonError with bundle: " + extras.toString());
	}
	
	public static void	ShowLikeButton(String object_id, int x, int y, int ref_width, int ref_height)
	{
		// The view is created on the caller's thread the first time only. Later calls reuse it,
		// together with its error listener.
		if( m_likeView == null ){
			m_likeView = new LikeView(s_instance.m_context);
			m_likeView.setOnErrorListener( new FacebookAndroidGLSocialLib_OnError() );
		}
			
		// Layout is done on the UI thread. The constructor takes the size before the position.
		s_instance.m_activity.runOnUiThread( new FacebookAndroidGLSocialLib_ShowLikeButton( object_id, ref_width, ref_height, x, y));
	}

	public static void	HideLikeButton()
	{
		s_instance.m_activity.runOnUiThread(new FacebookAndroidGLSocialLib_HideLikeButton());
	}

	public static boolean CanPresentShareDialog() {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: CanPresentShareDialog");
		// True when the installed app can present the native share dialog feature.
		return FacebookDialog.canPresentShareDialog(FacebookAndroidGLSocialLib.s_instance.m_context, FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
	}
	
	public static void PostWithShareDialog(String link, String picture, String name, String caption, String description) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostWithShareDialog");
		// The share dialog is presented on the UI thread.
		s_instance.m_activity.runOnUiThread( new FacebookAndroidGLSocialLib_PostWithShareDialog(link, picture, name, caption, description));
	}
	
	/**
	 * An exception is reported, yet the gesture is still read from the results afterwards, so one
	 * call can send native code both an error and a completion status. An unknown or missing
	 * gesture is reported as an error only when no exception was. The pending call is cleared on
	 * every path that reaches the end.
	 */
	public static void ParseAppDialogResponse(Exception exception, Bundle results)
	{
    	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: ParseAppDialogResponse");

		if(exception!=null){
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + exception.toString());
		}

		// Only the gestures "cancel" and "post" are recognised. A null gesture with no exception
		// is reported as "Facebook Android SNS ERROR: null".
		String gesture = FacebookDialog.getNativeDialogCompletionGesture(results);
		 if ("cancel".equals(gesture)) {
			 ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib - ParseAppDialogResponse: User Canceled ");
				FacebookAndroidGLSocialLib.nativeOnFBDialogSetCancel();
				FacebookAndroidGLSocialLib.nativeOnFBDialogDidNotComplete();
		 }
		 else if ("post".equals(gesture)) {
			 FacebookAndroidGLSocialLib.nativeOnFBDialogDidComplete();
		 }
		 else if (exception == null) {
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + gesture);
		 }

		//Clear pending call
		s_pendingCall = null;
	}
    
    public static void GetFriendsData(int friendsLimitPerRequest, int allowedNumberOfRequest)
    {
        Session session = Session.getActiveSession();
        
        // As in GetFriends, no active session means nothing is posted and nothing is reported.
        if (session != null) {
            //Check Permissions -- if you have permissions then start
            if (session.getPermissions().contains("user_friends"))
				FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_GetFriendsData(allowedNumberOfRequest, friendsLimitPerRequest));
            else {
                ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: No user_friends Permission in GetFriendsData");
                FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: No user_friends permission");
            }
        }
    }

    public static void GetMyInfo()
    {
    	// Only posts the work; the reply reaches native code from the runnable.
    	FacebookAndroidGLSocialLibThread.m_handler.post(new FacebookAndroidGLSocialLib_GetMyInfo());
    }

}
