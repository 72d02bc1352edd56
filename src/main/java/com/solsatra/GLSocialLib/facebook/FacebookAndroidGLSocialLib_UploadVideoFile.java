/*
 * Uploads a local video file to Facebook through the SDK's upload-video request. run checks, in
 * order, for an active session, an existing file, a non-empty title and the publish_actions
 * permission. The first check that fails is reported through nativeOnFBFailWithError, and nothing
 * is sent. When all pass, it adds the title, description, content type and optional privacy to the
 * request's parameters and executes it asynchronously. ResponseCallback then logs the reply and
 * passes it to ParseServerResponse tagged "UploadVideoFile".
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

import java.io.File;
import com.facebook.Response;

final class FacebookAndroidGLSocialLib_UploadVideoFile
  implements Runnable
{
  /**
   * All five values are fixed at construction. The constructor takes them in the order path,
   * content type, title, description, privacy, which differs from the field order here.
   */
  final String FilePath;
  final String Title;
  final String Description;
  final String ContentType;
  final String Privacy;
  
  FacebookAndroidGLSocialLib_UploadVideoFile(String filePath, String contentType, String title, String description, String privacy)
  {
    this.FilePath = filePath;
    this.ContentType = contentType;
    this.Title = title;
    this.Description = description;
    this.Privacy = privacy;
  }
  
  public void run()
  {
    Session session = Session.getActiveSession();
    if (session == null)
    {
      FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
      ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
    }
    else
    {
      // Only existence is tested, so a wrong path is reported with its own message before any
      // request is built.
      File file = new File(this.FilePath);
      if (!file.exists())
      {
        FacebookAndroidGLSocialLib.nativeOnFBFailWithError("File does not exist!");
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib:Error: File does not exist! Invalid FilePath!");
      }
      else if (this.Title.isEmpty())
      {
        FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Title must be defined!");
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib:Error: Title must be defined!");
      }
      else if (!session.getPermissions().contains("publish_actions"))
      {
        // Unlike the other failures, this one is reported to the engine without a debug log line.
        FacebookAndroidGLSocialLib.nativeOnFBFailWithError("No Publish Permission");
      }
      else
      {
        Request.Callback callback = new ResponseCallback(this);
        try
        {
          // The catch below covers building, filling and starting the request; any exception
          // thrown there is logged and reported to the engine as a failure prefixed "Facebook
          // Android SNS ERROR: ".
          Request request = Request.newUploadVideoRequest(session, file, callback);
          // The fields are added to the parameters the factory built for the file, not to a fresh
          // bundle, and are written back with setParameters, so the file entry stays in place.
          Bundle bundle = request.getParameters();
          bundle.putString("title", this.Title);
          bundle.putString("description", this.Description);
          bundle.putString("contentType", this.ContentType);
          // Privacy is optional: an empty string leaves the key out of the request entirely.
          if (!this.Privacy.isEmpty()) {
            bundle.putString("privacy", this.Privacy);
          }
          request.setParameters(bundle);
          request.executeAsync();
        }
        catch (Exception exception)
        {
          ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Exception in UploadVideo" + exception.toString());
          FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + exception.toString());
        }
      }
    }
  }

    static class ResponseCallback
      implements Request.Callback
    {
      final FacebookAndroidGLSocialLib_UploadVideoFile outer;
  
      ResponseCallback(FacebookAndroidGLSocialLib_UploadVideoFile outer)
      {
        this.outer = outer;
      }
  
      public void onCompleted(Response response)
      {
        ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
        if (response != null) {
          ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
        }
        // Runs for every completion; a null response is passed on as is.
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "UploadVideoFile");
      }
    }
}
