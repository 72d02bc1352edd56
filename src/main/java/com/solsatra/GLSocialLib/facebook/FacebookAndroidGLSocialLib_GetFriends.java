/*
 * Requests me/friends once, using the active session and an explicit token, and forwards the reply
 * to the shared parser. No limit or after cursor is sent, so no paging is done here. With no
 * active session it reports an error to native code and sends nothing.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Reads the current user's friends.
 */
final class FacebookAndroidGLSocialLib_GetFriends implements Runnable
{

    FacebookAndroidGLSocialLib_GetFriends() {

    }

    @Override
    public void run() {
        final Session activeSession = Session.getActiveSession();
        // The error reaches native code and the log, so a missing session is visible on both
        // sides.
        if (activeSession == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on GetFriends: Active session null");
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("access_token", FacebookAndroidGLSocialLib.getAccessToken());
        // The reply arrives asynchronously in ResponseCallback.
        new Request(activeSession, "me/friends", bundle, HttpMethod.GET, new ResponseCallback()).executeAsync();
    }

    /**
     * Forwards the reply to the shared parser under the GetFriends tag.
     */
    static class ResponseCallback implements Request.Callback {
        @Override
        public void onCompleted(final Response response) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: GetFriends onCompleted");
            FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetFriends");
        }
    }
}
