/*
 * Removes an achievement from the current user with an asynchronous DELETE on me/achievements. run
 * checks first for an active session and then for the publish_actions permission, and reports the
 * first one missing through nativeOnFBFailWithError. Otherwise it sends the token and the
 * achievement value, and ResponseCallback logs the reply and passes it to ParseServerResponse
 * tagged resetAchievement.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.facebook.Response;

final class FacebookAndroidGLSocialLib_ResetAchievement
  implements Runnable
{
  /**
   * Value of the achievement parameter that identifies which achievement the DELETE removes.
   */
  final String achievement;
  
  FacebookAndroidGLSocialLib_ResetAchievement(String achievement)
  {
    this.achievement = achievement;
  }
  
  public void run()
  {
    Session session = Session.getActiveSession();
    if (session == null)
    {
      FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
      ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
    }
    else if (!session.getPermissions().contains("publish_actions"))
    {
      // Unlike the null-session case, this failure is not written to the debug log.
      FacebookAndroidGLSocialLib.nativeOnFBFailWithError("No Publish Permission");
    }
    else
    {
      Request.Callback callback = new ResponseCallback(this);
      String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
      Bundle bundle = new Bundle();
      bundle.putString("access_token", accessToken);
      bundle.putString("achievement", this.achievement);
      // Runs asynchronously; the result comes back only through the
      // ResponseCallback callback.
      new Request(session, "me/achievements", bundle, HttpMethod.DELETE, callback).executeAsync();
    }
  }

    static class ResponseCallback
      implements Request.Callback
    {
      final FacebookAndroidGLSocialLib_ResetAchievement outer;
  
      ResponseCallback(FacebookAndroidGLSocialLib_ResetAchievement outer)
      {
        this.outer = outer;
      }
  
      public void onCompleted(Response response)
      {
        ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
        if (response != null) {
          ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
        }
        // A null response is still forwarded; only the log line above is skipped.
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "resetAchievement");
      }
    }
}
