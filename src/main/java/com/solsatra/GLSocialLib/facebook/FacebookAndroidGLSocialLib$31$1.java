package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Callback for the likes GET request; it logs and forwards the response to ParseServerResponse
 * tagged "getUserLikes".
 */
class FacebookAndroidGLSocialLib$31$1
  implements Request.Callback
{
  final FacebookAndroidGLSocialLib$31 outer;
  
  FacebookAndroidGLSocialLib$31$1(FacebookAndroidGLSocialLib$31 param31)
  {
    this.outer = param31;
  }
  
  public void onCompleted(Response response)
  {
    ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
    if (response != null) {
      ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
    }
    // Called even when response is null, so ParseServerResponse gets null responses too.
    FacebookAndroidGLSocialLib.ParseServerResponse(response, "getUserLikes");
  }
}
