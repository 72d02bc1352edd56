package com.solsatra.GLSocialLib.facebook;

import com.facebook.RequestBatch;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Batch-level callback; it runs after the per-request callbacks and hands the accumulated buffer
 * to the parser.
 */
class FacebookAndroidGLSocialLib$20$2 implements RequestBatch.Callback {
    final FacebookAndroidGLSocialLib$20 outer;

    FacebookAndroidGLSocialLib$20$2(final FacebookAndroidGLSocialLib$20 outer) {
        this.outer = outer;
    }

    @Override
    public void onBatchCompleted(final RequestBatch requestBatch) {
        // The buffer is parsed whole, so it is empty if every request failed.
        FacebookAndroidGLSocialLib.ParseServerBatchedResponse(this.outer.batchResponse, "GetUserData");
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUserData() batchResponse: " + this.outer.batchResponse);
    }
}
