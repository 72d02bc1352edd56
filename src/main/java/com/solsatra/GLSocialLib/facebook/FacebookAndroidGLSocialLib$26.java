package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Deletes the current user's score, with the same session and publish checks as the score post.
 */
final class FacebookAndroidGLSocialLib$26 implements Runnable
{
    @Override
    public void run() {
        final Session activeSession = Session.getActiveSession();
        if (activeSession == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
            return;
        }
        // A missing publish_actions permission stops the call before any network request is made.
        if (!activeSession.getPermissions().contains("publish_actions")) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("No Publish Permission");
            return;
        }
        final FacebookAndroidGLSocialLib$26$1 callback = new FacebookAndroidGLSocialLib$26$1(this);
        final String access_token = FacebookAndroidGLSocialLib.getAccessToken();
        final Bundle bundle = new Bundle();
        bundle.putString("access_token", access_token);
        // The session is fetched again here instead of reusing the checked one, so the request
        // depends on the active session not changing in between.
        new Request(Session.getActiveSession(), "me/scores", bundle, HttpMethod.DELETE, callback).executeAsync();
    }
}
