/*
 * Publishes an Open Graph action for the current user. run requires an active session and then the
 * publish_actions permission, and reports either failure through nativeOnFBFailWithError. It then
 * POSTs to me/ plus the action, with the object URL under the parameter name the caller gives.
 * ResponseCallback hands the reply to ParseServerResponse.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Publishes an Open Graph action on an object; needs publish_actions.
 */
final class FacebookAndroidGLSocialLib_PostOpenGraphAction implements Runnable
{
    /**
     * Used as the parameter name under which objectUrl is sent, not as a value.
     */
    final String objectField;
    final String objectUrl;
    /**
     * Action name appended to me/ to form the graph path; for example action "og.likes" posts to
     * me/og.likes.
     */
    final String action;
    /**
     * objectType is only logged; it is not sent with the request.
     */
    final String objectType;

    FacebookAndroidGLSocialLib_PostOpenGraphAction(String objectField, String objectUrl, String action, String objectType) {
        this.objectField = objectField;
        this.objectUrl = objectUrl;
        this.action = action;
        this.objectType = objectType;
    }

    @Override
    public void run() {
        final Session activeSession = Session.getActiveSession();
        if (activeSession == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on PostOpenGraphAction: Active session null");
            return;
        }
        if (!activeSession.getPermissions().contains("publish_actions")) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("No Publish Permission");
            return;
        }
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostOpenGraphAction " + this.action + " on a " + this.objectType);
        final Bundle bundle = new Bundle();
        bundle.putString("access_token", FacebookAndroidGLSocialLib.getAccessToken());
        // For example, objectField "game" puts the object URL under a parameter named game.
        bundle.putString(this.objectField, this.objectUrl);
        new Request(activeSession, "me/" + this.action, bundle, HttpMethod.POST, new ResponseCallback()).executeAsync();
    }

    /**
     * Forwards the reply to the shared parser under the PostOpenGraphAction tag.
     */
    static class ResponseCallback implements Request.Callback {
        @Override
        public void onCompleted(final Response response) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: PostOpenGraphAction onCompleted");
            FacebookAndroidGLSocialLib.ParseServerResponse(response, "PostOpenGraphAction");
        }
    }
}
