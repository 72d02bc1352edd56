package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

/**
 * Shows the game request dialog with the message, addressed to uids.
 */
final class FacebookAndroidGLSocialLib$7
  implements Runnable
{
  final String message;
  final String uids;
  
  FacebookAndroidGLSocialLib$7(String paramString1, String paramString2)
  {
    this.message = paramString1;
    this.uids = paramString2;
  }
  
  public void run()
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("app_id", FacebookAndroidGLSocialLib.s_appId);
    localBundle.putString("message", this.message);
    localBundle.putString("to", this.uids);
    // The app_non_users filter limits the offered friends to those who do not use the app.
    localBundle.putString("filters", "app_non_users");
    // The active session is passed even if it is null; this code makes no session check.
    new WebDialog.RequestsDialogBuilder(FacebookAndroidGLSocialLib.s_instance.m_activity, Session.getActiveSession(), localBundle).setOnCompleteListener(new FacebookAndroidGLSocialLib$7$1(this)).build().show();
  }
}
