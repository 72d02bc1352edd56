/*
 * Looks up id and name for several Graph API objects in one request. The constructor stores the
 * ids string and run sends it as the ids parameter to the API root. ResponseCallback passes the
 * reply to ParseServerResponse tagged GetUserNames.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.facebook.Response;

final class FacebookAndroidGLSocialLib_GetUserNames implements Runnable
{
    /**
     * Passed unchanged as the ids query parameter, which the Graph API reads as a comma-separated
     * list of object ids.
     */
    final String ids;
    
    FacebookAndroidGLSocialLib_GetUserNames(final String ids) {
        this.ids = ids;
    }
    
    @Override
    public void run() {
        final String access_token = FacebookAndroidGLSocialLib.getAccessToken();
        final Bundle parameters = new Bundle();
        parameters.putString("access_token", access_token);
        parameters.putString("ids", this.ids);
        parameters.putString("fields", "id,name");
        // Only whether the token is set is logged, not its value.
        if (access_token != null) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: GetUserNames, access_token: [set]");
        }
        // An empty graph path sends the request to the API root, where the ids parameter picks the
        // objects.
        new Request(Session.getActiveSession(), "", parameters, HttpMethod.GET, new ResponseCallback(this)).executeAsync();
    }

    static class ResponseCallback implements Request.Callback {
        final FacebookAndroidGLSocialLib_GetUserNames outer;

        ResponseCallback(final FacebookAndroidGLSocialLib_GetUserNames outer) {
            this.outer = outer;
        }

        @Override
        public void onCompleted(final Response response) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
            if (response != null) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
            }
            FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetUserNames");
        }
    }
}
