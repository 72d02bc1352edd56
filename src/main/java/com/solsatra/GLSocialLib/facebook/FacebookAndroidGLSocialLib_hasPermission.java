/*
 * Tells the engine whether the active Facebook session holds one named permission. The answer is
 * one of three texts sent through nativeOnFBDataLoad: approved, declined, or not yet asked.
 * Without a session it reports "Active session null" through the failure callback instead. The
 * answer is worked out inside run from the session's own permission state.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

final class FacebookAndroidGLSocialLib_hasPermission implements Runnable
{
    final String permission;
    
    FacebookAndroidGLSocialLib_hasPermission(final String permission) {
        this.permission = permission;
    }
    
    @Override
    public void run() {
        final Session activeSession = Session.getActiveSession();
        if (activeSession == null) {
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
            return;
        }
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: hasPermission:" + this.permission);
        // Granted is tested before declined, so a permission on both lists reads as approved. A
        // permission on neither list is reported as never asked, for example one the app has not
        // requested yet.
        if (activeSession.isPermissionGranted(this.permission)) {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: hasPermission: User approved permission");
            FacebookAndroidGLSocialLib.nativeOnFBDataLoad("User approved permission");
        }
        else if (activeSession.getDeclinedPermissions().contains(this.permission)) {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: hasPermission: User declined permission");
            FacebookAndroidGLSocialLib.nativeOnFBDataLoad("User declined permission");
        }
        else {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: hasPermission: User hasn't been asked for permission");
            FacebookAndroidGLSocialLib.nativeOnFBDataLoad("User hasn't been asked for permission");
        }
    }
}
