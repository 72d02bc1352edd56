/*
 * Requests the pages a user likes from Graph at <userId>/likes, or at me/likes when no id is
 * given, asking for ten page fields. The reply is logged and passed to ParseServerResponse under
 * the getUserLikes tag. With no active session it reports an error to native code and sends no
 * request.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.facebook.Response;

final class FacebookAndroidGLSocialLib_GetUserLikes
  implements Runnable
{
  final String userId;
  
  FacebookAndroidGLSocialLib_GetUserLikes(String userId)
  {
    this.userId = userId;
  }
  
  public void run()
  {
    Session session = Session.getActiveSession();
    // A missing session skips the request entirely; both native code and the log receive the
    // error.
    if (session == null)
    {
      FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
      ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on getUserLikes: Active session null");
    }
    else
    {
      Request.Callback callback = new ResponseCallback(this);
      // A null or empty id means the current user, as "me/likes".
      String graphPath = (this.userId == null || this.userId.isEmpty() ? "me" : this.userId) + "/likes";
      String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
      Bundle bundle = new Bundle();
      bundle.putString("access_token", accessToken);
      // Names the page fields wanted, so each liked page comes back with just these ten.
      bundle.putString("fields", "can_post,created_time,cover,description,id,link,name,talking_about_count,website,category");
      // Asynchronous; run returns before ResponseCallback fires.
      new Request(session, graphPath, bundle, HttpMethod.GET, callback).executeAsync();
    }
  }

    static class ResponseCallback
      implements Request.Callback
    {
      final FacebookAndroidGLSocialLib_GetUserLikes outer;
  
      ResponseCallback(FacebookAndroidGLSocialLib_GetUserLikes outer)
      {
        this.outer = outer;
      }
  
      public void onCompleted(Response response)
      {
        ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
        if (response != null) {
          ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
        }
        // Forwarded even when response is null; only the log line above is skipped.
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "getUserLikes");
      }
    }
}
