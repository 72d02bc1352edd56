package com.solsatra.GLSocialLib.facebook;

import com.facebook.AppLinkData;

/**
 * Starts the asynchronous deferred app-link fetch using the stored activity of the singleton
 * instance.
 */
final class FacebookAndroidGLSocialLib$3 implements Runnable
{
    @Override
    public void run() {
        AppLinkData.fetchDeferredAppLinkData(FacebookAndroidGLSocialLib.s_instance.m_activity, new FacebookAndroidGLSocialLib$3$1(this));
    }
}
