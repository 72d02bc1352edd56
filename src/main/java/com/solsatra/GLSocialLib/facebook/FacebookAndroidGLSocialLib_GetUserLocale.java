/*
 * Fetches the signed-in user's locale from the Graph API as a Runnable. run checks for an active
 * session and sends an asynchronous GET on the "me" node. ResponseCallback later hands the reply
 * to FacebookAndroidGLSocialLib.ParseServerResponse.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Reads the current user's locale.
 */
final class FacebookAndroidGLSocialLib_GetUserLocale implements Runnable
{

    FacebookAndroidGLSocialLib_GetUserLocale() {

    }

    @Override
    public void run() {
        final Session activeSession = Session.getActiveSession();
        // Without an active session no request is sent; the error goes to the native side through
        // nativeOnFBFailWithError and run returns.
        if (activeSession == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on GetUserLocale: Active session null");
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("access_token", FacebookAndroidGLSocialLib.getAccessToken());
        // Limiting fields to locale asks the Graph API for that single user field.
        bundle.putString("fields", "locale");
        new Request(activeSession, "me", bundle, HttpMethod.GET, new ResponseCallback()).executeAsync();
    }

    /**
     * Forwards the reply to the shared parser under the GetUserLocale tag.
     */
    static class ResponseCallback implements Request.Callback {
        @Override
        public void onCompleted(final Response response) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: GetUserLocale onCompleted");
            FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetUserLocale");
        }
    }
}
