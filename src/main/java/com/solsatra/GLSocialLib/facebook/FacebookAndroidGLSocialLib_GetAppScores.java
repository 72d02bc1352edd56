/*
 * Fetches an app's scores from the Graph path <appId>/scores and passes the reply to
 * ParseServerResponse under the getAppScores tag. With no id given, it falls back to the library's
 * own s_appId. The token is sent as an explicit access_token parameter alongside the active
 * session.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

final class FacebookAndroidGLSocialLib_GetAppScores implements Runnable
{
    /**
     * Target app; a null or empty value means the library's own app.
     */
    final String appId;
    
    FacebookAndroidGLSocialLib_GetAppScores(final String appId) {
        this.appId = appId;
    }
    
    @Override
    public void run() {
        final ResponseCallback callback = new ResponseCallback(this);
        String graphPath;
        // For example, appId null or "" gives s_appId + "/scores", and appId "123" gives
        // "123/scores".
        if (this.appId == null || this.appId.isEmpty()) {
            graphPath = FacebookAndroidGLSocialLib.s_appId + "/scores";
        }
        else {
            graphPath = this.appId + "/scores";
        }
        // The token comes from the library rather than the session object and travels in the query
        // as access_token.
        final String access_token = FacebookAndroidGLSocialLib.getAccessToken();
        final Bundle parameters = new Bundle();
        parameters.putString("access_token", access_token);
        new Request(Session.getActiveSession(), graphPath, parameters, HttpMethod.GET, callback).executeAsync();
    }

    static class ResponseCallback implements Request.Callback {
        final FacebookAndroidGLSocialLib_GetAppScores outer;

        ResponseCallback(final FacebookAndroidGLSocialLib_GetAppScores outer) {
            this.outer = outer;
        }

        @Override
        public void onCompleted(final Response response) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
            if (response != null) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
            }
            // Forwarded even when response is null; only the log line above is skipped.
            FacebookAndroidGLSocialLib.ParseServerResponse(response, "getAppScores");
        }
    }
}
