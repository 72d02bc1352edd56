/*
 * Requests a user's achievements from Graph at <userId>/achievements, or at me/achievements when
 * userId is null or empty. It uses the active session and an explicit token. The reply is logged
 * and then passed to ParseServerResponse under the getUserAchievements tag.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

final class FacebookAndroidGLSocialLib_GetUserAchievements implements Runnable
{
    final String userId;
    
    FacebookAndroidGLSocialLib_GetUserAchievements(final String userId) {
        this.userId = userId;
    }
    
    @Override
    public void run() {
        final Session activeSession = Session.getActiveSession();
        final ResponseCallback callback = new ResponseCallback(this);
        String graphPath;
        // For example, null or "" gives "me/achievements", and "42" gives "42/achievements".
        if (this.userId == null || this.userId.isEmpty()) {
            graphPath = "me/achievements";
        }
        else {
            graphPath = this.userId + "/achievements";
        }
        final String access_token = FacebookAndroidGLSocialLib.getAccessToken();
        final Bundle parameters = new Bundle();
        // Token travels as the access_token query parameter.
        parameters.putString("access_token", access_token);
        new Request(activeSession, graphPath, parameters, HttpMethod.GET, callback).executeAsync();
    }

    static class ResponseCallback implements Request.Callback {
        final FacebookAndroidGLSocialLib_GetUserAchievements outer;

        ResponseCallback(final FacebookAndroidGLSocialLib_GetUserAchievements outer) {
            this.outer = outer;
        }

        @Override
        public void onCompleted(final Response response) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
            if (response != null) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
            }
            // Forwarded even when response is null; only the log line above is skipped.
            FacebookAndroidGLSocialLib.ParseServerResponse(response, "getUserAchievements");
        }
    }
}
