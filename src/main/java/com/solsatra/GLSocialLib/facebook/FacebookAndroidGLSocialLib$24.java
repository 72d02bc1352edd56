package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

/**
 * Reads the score list of an app; a null or empty id falls back to s_appId.
 */
final class FacebookAndroidGLSocialLib$24 implements Runnable
{
    final String appId;
    
    FacebookAndroidGLSocialLib$24(final String appId) {
        this.appId = appId;
    }
    
    @Override
    public void run() {
        final FacebookAndroidGLSocialLib$24$1 callback = new FacebookAndroidGLSocialLib$24$1(this);
        String s;
        // The default uses the configured app, so "" and null both give s_appId + "/scores".
        if (this.appId == null || this.appId.isEmpty()) {
            s = FacebookAndroidGLSocialLib.s_appId + "/scores";
        }
        else {
            s = this.appId + "/scores";
        }
        final String access_token = FacebookAndroidGLSocialLib.getAccessToken();
        final Bundle parameters = new Bundle();
        parameters.putString("access_token", access_token);
        new Request(Session.getActiveSession(), s, parameters, HttpMethod.GET, callback).executeAsync();
    }
}
