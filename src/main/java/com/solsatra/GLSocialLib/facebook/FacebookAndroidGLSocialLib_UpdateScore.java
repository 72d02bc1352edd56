/*
 * Posts the player's score to the Graph API "me/scores" edge for the active Facebook session. run
 * first needs an active session and the publish_actions permission. If either is missing, it
 * reports through nativeOnFBFailWithError and sends nothing. Otherwise it sends an asynchronous
 * POST carrying the access token and the score. The reply comes later in ResponseCallback, which
 * logs it and passes it to ParseServerResponse tagged "updateScore", so the outcome of the post
 * reaches the engine only through that call.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.facebook.Response;

final class FacebookAndroidGLSocialLib_UpdateScore implements Runnable
{
    /**
     * Fixed at construction, so each instance posts exactly one score value however many times it
     * is run.
     */
    final int score;
    
    FacebookAndroidGLSocialLib_UpdateScore(final int score) {
        this.score = score;
    }
    
    @Override
    public void run() {
        final Session activeSession = Session.getActiveSession();
        if (activeSession == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
            return;
        }
        // Checked before any request is built, so a missing grant is reported locally with its own
        // message instead of being sent to the server.
        if (!activeSession.getPermissions().contains("publish_actions")) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("No Publish Permission");
            return;
        }
        final ResponseCallback callback = new ResponseCallback(this);
        final String access_token = FacebookAndroidGLSocialLib.getAccessToken();
        final Bundle bundle = new Bundle();
        // The token goes in as an explicit request parameter, in addition to the session the
        // request is built with.
        bundle.putString("access_token", access_token);
        bundle.putInt("score", this.score);
        new Request(activeSession, "me/scores", bundle, HttpMethod.POST, callback).executeAsync();
    }

    static class ResponseCallback implements Request.Callback {
        final FacebookAndroidGLSocialLib_UpdateScore outer;

        ResponseCallback(final FacebookAndroidGLSocialLib_UpdateScore outer) {
            this.outer = outer;
        }

        @Override
        public void onCompleted(final Response response) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
            if (response != null) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
            }
            // Called for every completion, including a null response; the null check above guards
            // only the logging.
            FacebookAndroidGLSocialLib.ParseServerResponse(response, "updateScore");
        }
    }
}
