/*
 * Records an achievement for the current user. run checks for an active session and then for the
 * publish_actions permission, and reports either failure through nativeOnFBFailWithError.
 * Otherwise it POSTs the achievement to me/achievements asynchronously, and ResponseCallback hands
 * the reply to ParseServerResponse tagged gotAchievement.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.facebook.Response;

final class FacebookAndroidGLSocialLib_GotAchievement implements Runnable
{
    /**
     * Value of the achievement parameter in the POST to me/achievements.
     */
    final String achievement;
    
    FacebookAndroidGLSocialLib_GotAchievement(final String achievement) {
        this.achievement = achievement;
    }
    
    @Override
    public void run() {
        final Session activeSession = Session.getActiveSession();
        // Both checks run before any request is built, so a missing session or permission never
        // reaches the network; the native side gets one error string and run returns.
        if (activeSession == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
            return;
        }
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib gotAchievement: Session not null");
        if (!activeSession.getPermissions().contains("publish_actions")) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("No Publish Permission");
            return;
        }
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib gotAchievement: Everything ok");
        final ResponseCallback callback = new ResponseCallback(this);
        final String access_token = FacebookAndroidGLSocialLib.getAccessToken();
        final Bundle bundle = new Bundle();
        bundle.putString("access_token", access_token);
        bundle.putString("achievement", this.achievement);
        // Session.getActiveSession is queried a second time here; it is the session checked above
        // unless the active session changed in between.
        new Request(Session.getActiveSession(), "me/achievements", bundle, HttpMethod.POST, callback).executeAsync();
    }

    static class ResponseCallback implements Request.Callback {
        final FacebookAndroidGLSocialLib_GotAchievement outer;

        ResponseCallback(final FacebookAndroidGLSocialLib_GotAchievement outer) {
            this.outer = outer;
        }

        @Override
        public void onCompleted(final Response response) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
            if (response != null) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
            }
            // A null response still reaches ParseServerResponse; only the log line above is
            // skipped.
            FacebookAndroidGLSocialLib.ParseServerResponse(response, "gotAchievement");
        }
    }
}
