/*
 * Asks the active session to reload its granted permissions after setting the shared
 * s_isRefreshRequest flag. Without an active session it reports "Active session null" to the
 * native side and only logs.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

final class FacebookAndroidGLSocialLib_RefreshPermissions
  implements Runnable
{
  public void run()
  {
    Session session = Session.getActiveSession();
    if (session == null)
    {
      FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
      ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on getUserLikes: Active session null");
    }
    else
    {
      FacebookAndroidGLSocialLib.s_isRefreshRequest = true;
      session.refreshPermissions();
    }
  }
}
