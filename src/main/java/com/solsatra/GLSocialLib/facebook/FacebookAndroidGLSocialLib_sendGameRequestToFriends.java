/*
 * Opens Facebook's requests web dialog so the player can send a game request with a message to the
 * given user ids. run builds the dialog parameters from the shared app id in
 * FacebookAndroidGLSocialLib and shows the dialog over the library's activity. When the dialog
 * closes, CompleteListener passes the result bundle and any error to ParseServerDialogResponse
 * tagged "sendGameRequestToFriends".
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.facebook.FacebookException;

final class FacebookAndroidGLSocialLib_sendGameRequestToFriends
  implements Runnable
{
  final String message;
  /**
   * Sent unchanged as the dialog's "to" parameter. Note that the constructor takes uids before
   * message.
   */
  final String uids;
  
  FacebookAndroidGLSocialLib_sendGameRequestToFriends(String uids, String message)
  {
    this.uids = uids;
    this.message = message;
  }
  
  public void run()
  {
    Bundle bundle = new Bundle();
    bundle.putString("app_id", FacebookAndroidGLSocialLib.s_appId);
    bundle.putString("message", this.message);
    bundle.putString("to", this.uids);
    // Restricts the dialog's friend picker to people who do not use the app yet.
    bundle.putString("filters", "app_non_users");
    // Builds and shows a dialog, so run must execute on the UI thread. It also reads s_instance,
    // so the library must have been constructed first.
    new WebDialog.RequestsDialogBuilder(FacebookAndroidGLSocialLib.s_instance.m_activity, Session.getActiveSession(), bundle).setOnCompleteListener(new CompleteListener(this)).build().show();
  }

    static class CompleteListener
      implements WebDialog.OnCompleteListener
    {
      final FacebookAndroidGLSocialLib_sendGameRequestToFriends outer;
  
      CompleteListener(FacebookAndroidGLSocialLib_sendGameRequestToFriends outer)
      {
        this.outer = outer;
      }
  
      public void onComplete(Bundle values, FacebookException error)
      {
        FacebookAndroidGLSocialLib.ParseServerDialogResponse(values, error, "sendGameRequestToFriends");
      }
    }
}
