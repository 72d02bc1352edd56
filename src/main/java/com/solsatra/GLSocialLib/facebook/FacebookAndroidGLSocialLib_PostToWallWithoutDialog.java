/*
 * Posts a link story to me/feed without showing a dialog. run requires an active session and then
 * the publish_actions permission, and reports either failure through nativeOnFBFailWithError. It
 * then sends all the fields in one asynchronous POST, and ResponseCallback passes the reply to
 * ParseServerResponse tagged PostToWallWithoutDialog.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Posts a link to the current user's feed without a dialog; needs publish_actions.
 */
final class FacebookAndroidGLSocialLib_PostToWallWithoutDialog implements Runnable
{
    final String msg;
    final String link;
    /**
     * Sent as the feed post's name parameter, the headline shown for the link.
     */
    final String title;
    final String pictureUrl;
    final String description;
    /**
     * Sent as the caption parameter, not as a separate game field.
     */
    final String gameName;

    FacebookAndroidGLSocialLib_PostToWallWithoutDialog(String msg, String link, String title, String pictureUrl, String description, String gameName) {
        this.msg = msg;
        this.link = link;
        this.title = title;
        this.pictureUrl = pictureUrl;
        this.description = description;
        this.gameName = gameName;
    }

    @Override
    public void run() {
        final Session activeSession = Session.getActiveSession();
        // Both guards run before the bundle is built, so no token is read when they fail.
        if (activeSession == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on PostToWallWithoutDialog: Active session null");
            return;
        }
        if (!activeSession.getPermissions().contains("publish_actions")) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("No Publish Permission");
            return;
        }
        // Fields map to feed parameters as follows: msg to message, title to name, pictureUrl to
        // picture and gameName to caption; link and description keep their names.
        final Bundle bundle = new Bundle();
        bundle.putString("access_token", FacebookAndroidGLSocialLib.getAccessToken());
        bundle.putString("message", this.msg);
        bundle.putString("link", this.link);
        bundle.putString("name", this.title);
        bundle.putString("picture", this.pictureUrl);
        bundle.putString("description", this.description);
        bundle.putString("caption", this.gameName);
        // The request reuses activeSession, the session whose permissions were just checked.
        new Request(activeSession, "me/feed", bundle, HttpMethod.POST, new ResponseCallback()).executeAsync();
    }

    /**
     * Forwards the reply to the shared parser under the PostToWallWithoutDialog tag.
     */
    static class ResponseCallback implements Request.Callback {
        @Override
        public void onCompleted(final Response response) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: PostToWallWithoutDialog onCompleted");
            FacebookAndroidGLSocialLib.ParseServerResponse(response, "PostToWallWithoutDialog");
        }
    }
}
