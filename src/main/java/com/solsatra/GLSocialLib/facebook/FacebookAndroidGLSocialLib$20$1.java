package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Per-request callback for one id of the GetUserData batch; it appends each successful reply to
 * the shared buffer on the outer runnable.
 */
class FacebookAndroidGLSocialLib$20$1 implements Request.Callback {
    final FacebookAndroidGLSocialLib$20 outer;
    final String requestId;

    FacebookAndroidGLSocialLib$20$1(final FacebookAndroidGLSocialLib$20 outer, final String requestId) {
        this.outer = outer;
        this.requestId = requestId;
    }

    @Override
    public void onCompleted(final Response response) {
        if (response.getError() == null) {
            final FacebookAndroidGLSocialLib$20 runnable = this.outer;
            // Each reply's JSON is followed by '*' as a separator, so two ids give "{...}*{...}*".
            // The buffer only grows, and a failed id contributes nothing.
            runnable.batchResponse += response.getGraphObject().getInnerJSONObject().toString() + '*';
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUserData() batchResponse: " + this.outer.batchResponse);
        }
        else {
            // A failed id is only logged, so the batch result may hold fewer entries than ids
            // requested.
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUserData() error on id: " + this.requestId);
        }
    }
}
