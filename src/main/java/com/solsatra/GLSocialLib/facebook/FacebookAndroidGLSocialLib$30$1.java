package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Callback for the achievement DELETE request; it logs the response and hands it to
 * ParseServerResponse tagged "resetAchievement".
 */
class FacebookAndroidGLSocialLib$30$1
  implements Request.Callback
{
  final FacebookAndroidGLSocialLib$30 outer;
  
  FacebookAndroidGLSocialLib$30$1(FacebookAndroidGLSocialLib$30 param30)
  {
    this.outer = param30;
  }
  
  public void onCompleted(Response response)
  {
    ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
    if (response != null) {
      ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
    }
    // Called even when response is null, so ParseServerResponse gets null responses too.
    FacebookAndroidGLSocialLib.ParseServerResponse(response, "resetAchievement");
  }
}
