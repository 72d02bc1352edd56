/*
 * Reads the Graph object of the app whose id is s_appId with the active session and hands the
 * reply to ParseServerResponse under the GetApp tag. The request is asynchronous, so run returns
 * before any reply.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

final class FacebookAndroidGLSocialLib_GetApp implements Runnable
{
    @Override
    public void run() {
        // No parameters are given, so the Graph path alone selects the app object.
        Request.newGraphPathRequest(Session.getActiveSession(), FacebookAndroidGLSocialLib.s_appId, new ResponseCallback(this)).executeAsync();
    }

    static class ResponseCallback implements Request.Callback {
        final FacebookAndroidGLSocialLib_GetApp outer;

        ResponseCallback(final FacebookAndroidGLSocialLib_GetApp outer) {
            this.outer = outer;
        }

        @Override
        public void onCompleted(final Response response) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
            if (response != null) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
            }
            // The reply is logged first, then forwarded even if null, so the parser sees every
            // outcome.
            FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetApp");
        }
    }
}
