/*
 * Forwards Like button errors, as the error Bundle from LikeView, to
 * FacebookAndroidGLSocialLib.OnHandleLikeButtonError.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.widget.LikeView;

final class FacebookAndroidGLSocialLib_OnError
  implements LikeView.OnErrorListener
{
  public void onError(Bundle errorBundle)
  {
    FacebookAndroidGLSocialLib.OnHandleLikeButtonError(errorBundle);
  }
}
