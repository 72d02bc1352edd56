package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Deletes one achievement for the current user through the Graph API, and only when a session is
 * active and holds publish_actions.
 */
final class FacebookAndroidGLSocialLib$30
  implements Runnable
{
  final String achievement;
  
  FacebookAndroidGLSocialLib$30(String paramString)
  {
    this.achievement = paramString;
  }
  
  public void run()
  {
    Session localSession = Session.getActiveSession();
    if (localSession == null)
    {
      // With no active session nothing is sent and the native side gets the failure at once.
      FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
      ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
    }
    else if (!localSession.getPermissions().contains("publish_actions"))
    {
      FacebookAndroidGLSocialLib.nativeOnFBFailWithError("No Publish Permission");
    }
    else
    {
      Request.Callback localCallback = new FacebookAndroidGLSocialLib$30$1(this);
      String str = FacebookAndroidGLSocialLib.getAccessToken();
      Bundle localBundle = new Bundle();
      localBundle.putString("access_token", str);
      localBundle.putString("achievement", this.achievement);
      // Runs asynchronously; the result comes back only through the
      // FacebookAndroidGLSocialLib$30$1 callback.
      new Request(localSession, "me/achievements", localBundle, HttpMethod.DELETE, localCallback).executeAsync();
    }
  }
}
