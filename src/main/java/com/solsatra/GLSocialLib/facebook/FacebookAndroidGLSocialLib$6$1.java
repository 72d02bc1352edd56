package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Callback for the video upload; it logs and forwards the response to ParseServerResponse tagged
 * "UploadVideoFile".
 */
class FacebookAndroidGLSocialLib$6$1
  implements Request.Callback
{
  final FacebookAndroidGLSocialLib$6 outer;
  
  FacebookAndroidGLSocialLib$6$1(FacebookAndroidGLSocialLib$6 param6)
  {
    this.outer = param6;
  }
  
  public void onCompleted(Response response)
  {
    ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
    if (response != null) {
      ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
    }
    FacebookAndroidGLSocialLib.ParseServerResponse(response, "UploadVideoFile");
  }
}
