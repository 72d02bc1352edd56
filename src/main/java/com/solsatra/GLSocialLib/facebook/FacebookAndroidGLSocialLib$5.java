package com.solsatra.GLSocialLib.facebook;

import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Closes the active session and clears its token, then reports success to the native side.
 */
final class FacebookAndroidGLSocialLib$5
  implements Runnable
{
  public void run()
  {
    ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Logout()");
    // Set before the session is touched, so the flag is up even when the session turns out to be
    // missing.
    FacebookAndroidGLSocialLib.s_isLogoutRequest = true;
    Session localSession = Session.getActiveSession();
    if (localSession != null)
    {
      // A session that is already closed still counts as a successful logout.
      if (!localSession.isClosed()) {
        localSession.closeAndClearTokenInformation();
      }
      FacebookAndroidGLSocialLib.nativeOnFBDataLoad("Logged out successfully");
      ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Logged out successfully");
    }
    else
    {
      FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
      ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
    }
  }
}
