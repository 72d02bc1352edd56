package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Reads a user's picture; a null or empty id means the current user.
 */
final class FacebookAndroidGLSocialLib_GetPicture implements Runnable
{
    final String uid;

    FacebookAndroidGLSocialLib_GetPicture(String uid) {
        this.uid = uid;
    }

    @Override
    public void run() {
        final Session activeSession = Session.getActiveSession();
        if (activeSession == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on GetPicture: Active session null");
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("access_token", FacebookAndroidGLSocialLib.getAccessToken());
        // Without a redirect the reply is the picture's JSON description, not the image.
        bundle.putString("redirect", "false");
        // Null and empty both map to "me", so another user's picture needs a non-empty id.
        final String user = (this.uid == null || this.uid.isEmpty()) ? "me" : this.uid;
        // The checked session is the one sent with the request.
        new Request(activeSession, user + "/picture", bundle, HttpMethod.GET, new ResponseCallback()).executeAsync();
    }

    /**
     * Forwards the reply to the shared parser under the GetPicture tag.
     */
    static class ResponseCallback implements Request.Callback {
        @Override
        public void onCompleted(final Response response) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: GetPicture onCompleted");
            // Picture replies for any user share this one tag.
            FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetPicture");
        }
    }
}
