/*
 * Reads scores from the Graph API for the current user or a given user. run picks the graph path
 * from userId and issues an asynchronous GET with the access token. ResponseCallback passes the
 * reply to ParseServerResponse tagged getUserScore.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

final class FacebookAndroidGLSocialLib_GetUserScore implements Runnable
{
    /**
     * Graph id of the user whose scores are read; null or empty selects the signed-in user.
     */
    final String userId;
    
    FacebookAndroidGLSocialLib_GetUserScore(final String userId) {
        this.userId = userId;
    }
    
    @Override
    public void run() {
        final ResponseCallback callback = new ResponseCallback(this);
        String graphPath;
        // Null or empty userId means the current user: for example "" gives me/scores while
        // "12345" gives 12345/scores.
        if (this.userId == null || this.userId.isEmpty()) {
            graphPath = "me/scores";
        }
        else {
            graphPath = this.userId + "/scores";
        }
        final String access_token = FacebookAndroidGLSocialLib.getAccessToken();
        final Bundle parameters = new Bundle();
        parameters.putString("access_token", access_token);
        new Request(Session.getActiveSession(), graphPath, parameters, HttpMethod.GET, callback).executeAsync();
    }

    static class ResponseCallback implements Request.Callback {
        final FacebookAndroidGLSocialLib_GetUserScore outer;

        ResponseCallback(final FacebookAndroidGLSocialLib_GetUserScore outer) {
            this.outer = outer;
        }

        @Override
        public void onCompleted(final Response response) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
            if (response != null) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
            }
            // This tag starts lowercase, unlike the GetUserLocale and GetUserNames tags, so the
            // parser must match it exactly.
            FacebookAndroidGLSocialLib.ParseServerResponse(response, "getUserScore");
        }
    }
}
