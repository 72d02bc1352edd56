/*
 * Reads the current user's node restricted to the cover field, using the active session and an
 * explicit token, and forwards the reply to the shared parser. With no active session it reports
 * an error to native code and sends no request.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Reads the current user's cover image.
 */
final class FacebookAndroidGLSocialLib_GetCoverImage implements Runnable
{

    FacebookAndroidGLSocialLib_GetCoverImage() {

    }

    @Override
    public void run() {
        final Session activeSession = Session.getActiveSession();
        // Returning early keeps a null session out of the Request and gives native code a failure
        // to act on.
        if (activeSession == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on GetCoverImage: Active session null");
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("access_token", FacebookAndroidGLSocialLib.getAccessToken());
        // Asking only for cover keeps the reply to the cover data instead of the whole profile.
        bundle.putString("fields", "cover");
        // Runs asynchronously; run returns before ResponseCallback fires.
        new Request(activeSession, "me", bundle, HttpMethod.GET, new ResponseCallback()).executeAsync();
    }

    /**
     * Forwards the reply to the shared parser under the GetCoverImage tag.
     */
    static class ResponseCallback implements Request.Callback {
        @Override
        public void onCompleted(final Response response) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: GetCoverImage onCompleted");
            FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetCoverImage");
        }
    }
}
