package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Logs the reply and forwards it, possibly null, to the shared parser under the getAppScores tag.
 */
class FacebookAndroidGLSocialLib$24$1 implements Request.Callback {
    final FacebookAndroidGLSocialLib$24 outer;

    FacebookAndroidGLSocialLib$24$1(final FacebookAndroidGLSocialLib$24 outer) {
        this.outer = outer;
    }

    @Override
    public void onCompleted(final Response response) {
        ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
        if (response != null) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
        }
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "getAppScores");
    }
}
