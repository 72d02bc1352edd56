package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Session;

/**
 * Reads the app object whose id is held in s_appId.
 */
final class FacebookAndroidGLSocialLib$22 implements Runnable
{
    @Override
    public void run() {
        Request.newGraphPathRequest(Session.getActiveSession(), FacebookAndroidGLSocialLib.s_appId, new FacebookAndroidGLSocialLib$22$1(this)).executeAsync();
    }
}
