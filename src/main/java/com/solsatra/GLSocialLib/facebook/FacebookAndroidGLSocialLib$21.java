package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Looks up names for several users in one Graph call by passing the ids as a parameter on the root
 * path.
 */
final class FacebookAndroidGLSocialLib$21 implements Runnable
{
    final String ids;
    
    FacebookAndroidGLSocialLib$21(final String ids) {
        this.ids = ids;
    }
    
    @Override
    public void run() {
        final String access_token = FacebookAndroidGLSocialLib.getAccessToken();
        final Bundle parameters = new Bundle();
        // A null token is still put into the bundle; only the log line depends on it being set.
        parameters.putString("access_token", access_token);
        parameters.putString("ids", this.ids);
        parameters.putString("fields", "id,name");
        if (access_token != null) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: GetUserNames, access_token: [set]");
        }
        // The empty graph path plus the ids parameter makes this a single multi-id lookup instead
        // of a batch.
        new Request(Session.getActiveSession(), "", parameters, HttpMethod.GET, new FacebookAndroidGLSocialLib$21$1(this)).executeAsync();
    }
}
