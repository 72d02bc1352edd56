package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;

/**
 * Sends the requests dialog result or error to ParseServerDialogResponse tagged
 * "sendGameRequestToFriends".
 */
class FacebookAndroidGLSocialLib$7$1
  implements WebDialog.OnCompleteListener
{
  final FacebookAndroidGLSocialLib$7 outer;
  
  FacebookAndroidGLSocialLib$7$1(FacebookAndroidGLSocialLib$7 param7)
  {
    this.outer = param7;
  }
  
  public void onComplete(Bundle paramBundle, FacebookException paramFacebookException)
  {
    FacebookAndroidGLSocialLib.ParseServerDialogResponse(paramBundle, paramFacebookException, "sendGameRequestToFriends");
  }
}
