/*
 * Starts a fetch of deferred app link data for the library's activity. AppLinkHandler receives the
 * result asynchronously. When a link exists it passes the link's target URI string to
 * nativeTrackDeferredAppLink; otherwise it only logs.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.AppLinkData;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

final class FacebookAndroidGLSocialLib_Init implements Runnable
{
    @Override
    public void run() {
        AppLinkData.fetchDeferredAppLinkData(FacebookAndroidGLSocialLib.s_instance.m_activity, new AppLinkHandler(this));
    }

    static class AppLinkHandler implements AppLinkData.CompletionHandler {
        final FacebookAndroidGLSocialLib_Init outer;

        AppLinkHandler(final FacebookAndroidGLSocialLib_Init outer) {
            this.outer = outer;
        }

        @Override
        public void onDeferredAppLinkDataFetched(final AppLinkData appLinkData) {
            // Null means no deferred link was found, so nothing is sent to the native side.
            if (appLinkData != null) {
                ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: onDeferredAppLinkDataFetched got appLinkData");
                FacebookAndroidGLSocialLib.nativeTrackDeferredAppLink(appLinkData.getTargetUri().toString());
            }
            else {
                ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: onDeferredAppLinkDataFetched got no appLinkData");
            }
        }
    }
}
