package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Fetches the pages liked by userId, asking for a fixed field list; it needs an active session but
 * no publish permission.
 */
final class FacebookAndroidGLSocialLib$31
  implements Runnable
{
  final String userId;
  
  FacebookAndroidGLSocialLib$31(String paramString)
  {
    this.userId = paramString;
  }
  
  public void run()
  {
    Session localSession = Session.getActiveSession();
    if (localSession == null)
    {
      FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
      ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on getUserLikes: Active session null");
    }
    else
    {
      Request.Callback localCallback = new FacebookAndroidGLSocialLib$31$1(this);
      // For example, a userId of "me" gives the path "me/likes".
      String str1 = this.userId + "/likes";
      String str2 = FacebookAndroidGLSocialLib.getAccessToken();
      Bundle localBundle = new Bundle();
      localBundle.putString("access_token", str2);
      localBundle.putString("fields", "can_post,created_time,cover,description,id,link,name,talking_about_count,website,category");
      new Request(localSession, str1, localBundle, HttpMethod.GET, localCallback).executeAsync();
    }
  }
}
