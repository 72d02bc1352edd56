/*
 * Deletes the current user's app scores with a Graph DELETE on me/scores. It first checks for an
 * active session that holds publish_actions, and if either check fails it reports an error to
 * native code and sends nothing. The reply is logged and then passed to ParseServerResponse under
 * the deleteScore tag.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.facebook.Response;

final class FacebookAndroidGLSocialLib_DeleteScore implements Runnable
{
    @Override
    public void run() {
        final Session activeSession = Session.getActiveSession();
        if (activeSession == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
            return;
        }
        // Without publish permission the failure is reported at once, with no network call.
        if (!activeSession.getPermissions().contains("publish_actions")) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("No Publish Permission");
            return;
        }
        final ResponseCallback callback = new ResponseCallback(this);
        final String access_token = FacebookAndroidGLSocialLib.getAccessToken();
        final Bundle bundle = new Bundle();
        bundle.putString("access_token", access_token);
        // executeAsync returns immediately; the reply arrives later in
        // ResponseCallback.onCompleted.
        new Request(Session.getActiveSession(), "me/scores", bundle, HttpMethod.DELETE, callback).executeAsync();
    }

    static class ResponseCallback implements Request.Callback {
        final FacebookAndroidGLSocialLib_DeleteScore outer;

        ResponseCallback(final FacebookAndroidGLSocialLib_DeleteScore outer) {
            this.outer = outer;
        }

        @Override
        public void onCompleted(final Response response) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
            if (response != null) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
            }
            // The tag tells ParseServerResponse which call this reply belongs to; it is passed
            // even when response is null.
            FacebookAndroidGLSocialLib.ParseServerResponse(response, "deleteScore");
        }
    }
}
