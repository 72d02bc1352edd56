/*
 * Removes the Like button view from the shared frame layout and sets the shared m_likeView field
 * to null.
 */
package com.solsatra.GLSocialLib.facebook;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

final class FacebookAndroidGLSocialLib_HideLikeButton
  implements Runnable
{
  public void run()
  {
    ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib HideLikeButton");
    FacebookAndroidGLSocialLib.m_frameLayout.removeView(FacebookAndroidGLSocialLib.m_likeView);
    FacebookAndroidGLSocialLib.m_likeView = null;
  }
}
