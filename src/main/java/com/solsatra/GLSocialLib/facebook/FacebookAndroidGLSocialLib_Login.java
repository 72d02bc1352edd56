/*
 * Starts a Facebook login. run gets the active session or builds one from the stored context, then
 * sets s_isLoginRequest. A session that is already opened or closed is replaced by a fresh one
 * registered with LoginCallback. The fresh session is opened for read or for publish, following
 * s_isAskingWritePermissionsAtLogin, with the s_loginReadPermissions list and single sign-on that
 * falls back to a dialog; results arrive through LoginCallback.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

final class FacebookAndroidGLSocialLib_Login
  implements Runnable
{
  public void run()
  {
    ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Login()");
    Session session = Session.getActiveSession();
    if (session == null)
    {
      ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: m_session is null");
      session = new Session.Builder(FacebookAndroidGLSocialLib.s_instance.m_context).build();
      // s_appId is filled only when a session has to be built here.
      FacebookAndroidGLSocialLib.s_appId = session.getApplicationId();
      Session.setActiveSession(session);
    }
    if (session != null)
    {
      ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: s_instance.m_session.state = " + session.getState());
      FacebookAndroidGLSocialLib.s_isLoginRequest = true;
      if ((session.isOpened()) || (session.isClosed()))
      {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: re-create a Session");
        session = new Session.Builder(FacebookAndroidGLSocialLib.s_instance.m_context).build();
        session.addCallback(FacebookAndroidGLSocialLib.LoginCallback);
        Session.setActiveSession(session);
      }
      // This second check sees the session left by the block above; openActiveSession, with the
      // login UI allowed, then handles it.
      if ((session.isOpened()) || (session.isClosed()))
      {
        Session.openActiveSession(FacebookAndroidGLSocialLib.s_instance.m_activity, true, FacebookAndroidGLSocialLib.LoginCallback);
      }
      else
      {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: permissions");
        Session.OpenRequest openRequest = new Session.OpenRequest(FacebookAndroidGLSocialLib.s_instance.m_activity);
        openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: statusCallback");
        openRequest.setCallback(FacebookAndroidGLSocialLib.LoginCallback);
        // The same read-permission list is passed whether the session is opened for read or for
        // publish.
        openRequest.setPermissions(FacebookAndroidGLSocialLib.s_loginReadPermissions);
        if (FacebookAndroidGLSocialLib.s_isAskingWritePermissionsAtLogin) {
          session.openForPublish(openRequest);
        } else {
          session.openForRead(openRequest);
        }
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: openForRead");
      }
    }
  }
}
