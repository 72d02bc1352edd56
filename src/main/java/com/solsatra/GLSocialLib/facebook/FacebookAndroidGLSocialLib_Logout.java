package com.solsatra.GLSocialLib.facebook;

import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Closes the active session and clears its token, then reports success to the native side.
 */
final class FacebookAndroidGLSocialLib_Logout
  implements Runnable
{
  public void run()
  {
    ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Logout()");
    Session session = Session.getActiveSession();
    if (session != null)
    {
      // Closing an open session is reported once, when its CLOSED state arrives; a session that
      // is already closed still counts as a successful logout, reported here.
      if (!session.isClosed()) {
        // Set before closeAndClearTokenInformation so the flag is already in place when the CLOSED
        // state arrives.
        FacebookAndroidGLSocialLib.s_isLogoutRequest = true;
        session.closeAndClearTokenInformation();
      }
      else {
        FacebookAndroidGLSocialLib.nativeOnFBDataLoad("Logged out successfully");
      }
      // Logged in both branches, including before an asynchronous close has finished.
      ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Logged out successfully");
    }
    else
    {
      FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
      ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
    }
  }
}
