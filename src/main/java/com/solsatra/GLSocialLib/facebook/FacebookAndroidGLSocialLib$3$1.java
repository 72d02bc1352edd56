package com.solsatra.GLSocialLib.facebook;

import com.facebook.AppLinkData;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Passes the target of a deferred app link to the native side when one exists.
 */
class FacebookAndroidGLSocialLib$3$1 implements AppLinkData.CompletionHandler {
    final FacebookAndroidGLSocialLib$3 outer;

    FacebookAndroidGLSocialLib$3$1(final FacebookAndroidGLSocialLib$3 outer) {
        this.outer = outer;
    }

    @Override
    public void onDeferredAppLinkDataFetched(final AppLinkData appLinkData) {
        // A null result means there is no deferred link; it is only logged and native code is not
        // called.
        if (appLinkData != null) {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: onDeferredAppLinkDataFetched got appLinkData");
            FacebookAndroidGLSocialLib.nativeTrackDeferredAppLink(appLinkData.getTargetUri().toString());
        }
        else {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: onDeferredAppLinkDataFetched got no appLinkData");
        }
    }
}
