package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Logs the reply and forwards it, possibly null, to the shared parser under the updateScore tag.
 */
class FacebookAndroidGLSocialLib$25$1 implements Request.Callback {
    final FacebookAndroidGLSocialLib$25 outer;

    FacebookAndroidGLSocialLib$25$1(final FacebookAndroidGLSocialLib$25 outer) {
        this.outer = outer;
    }

    @Override
    public void onCompleted(final Response response) {
        ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
        if (response != null) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
        }
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "updateScore");
    }
}
