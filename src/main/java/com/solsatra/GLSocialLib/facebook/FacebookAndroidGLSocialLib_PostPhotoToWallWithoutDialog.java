/*
 * Uploads a photo with a message to me/photos in one asynchronous POST. run first requires an
 * active session and then the publish_actions permission. Either failure is reported through
 * nativeOnFBFailWithError and run returns without a request. Otherwise it builds a bundle with the
 * token, the image bytes and the message, and ResponseCallback forwards the reply to
 * ParseServerResponse.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Posts a photo with a message to the current user's photos; needs publish_actions.
 */
final class FacebookAndroidGLSocialLib_PostPhotoToWallWithoutDialog implements Runnable
{
    final String msg;
    /**
     * Raw image bytes, kept as the same array without copying, so changes to the caller's array
     * before run executes change the upload.
     */
    final byte[] data;

    FacebookAndroidGLSocialLib_PostPhotoToWallWithoutDialog(String msg, byte[] data) {
        this.msg = msg;
        this.data = data;
    }

    @Override
    public void run() {
        final Session activeSession = Session.getActiveSession();
        if (activeSession == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on PostPhotoToWallWithoutDialog: Active session null");
            return;
        }
        if (!activeSession.getPermissions().contains("publish_actions")) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("No Publish Permission");
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("access_token", FacebookAndroidGLSocialLib.getAccessToken());
        // The bytes travel in the same bundle as the text fields, under the picture key.
        bundle.putByteArray("picture", this.data);
        bundle.putString("message", this.msg);
        new Request(activeSession, "me/photos", bundle, HttpMethod.POST, new ResponseCallback()).executeAsync();
    }

    /**
     * Forwards the reply to the shared parser under the PostPhotoToWallWithoutDialog tag.
     */
    static class ResponseCallback implements Request.Callback {
        @Override
        public void onCompleted(final Response response) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: PostPhotoToWallWithoutDialog onCompleted");
            FacebookAndroidGLSocialLib.ParseServerResponse(response, "PostPhotoToWallWithoutDialog");
        }
    }
}
