/*
 * Fetches several users at once. The constructor splits the comma-separated ids, and run sends one
 * GET per id, limited to five fields, in a single RequestBatch. Each per-request callback appends
 * a successful reply's JSON and a '*' separator to batchResponse; failed ids are only logged. When
 * the batch completes, BatchCallback hands the joined string to ParseServerBatchedResponse.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Session;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

final class FacebookAndroidGLSocialLib_GetUserData implements Runnable
{
    final String ids;
    String[] requestIds;
    String batchResponse;
    
    FacebookAndroidGLSocialLib_GetUserData(final String ids) {
        this.ids = ids;
        // For example, "12,34" gives {"12","34"}; spaces are kept, so "12, 34" yields " 34".
        this.requestIds = ids.split(",");
        // Starts empty so += builds from the first reply; a null start would prefix "null".
        this.batchResponse = "";
    }
    
    @Override
    public void run() {
        final RequestBatch requestBatch = new RequestBatch();
        final String[] array = this.requestIds;
        for (int length = array.length, i = 0; i < length; ++i) {
            final String requestId = array[i];
            final Request request = new Request(Session.getActiveSession(), requestId, null, HttpMethod.GET, new ResponseCallback(this, requestId));
            // The Request was built with null parameters, so fields is added afterwards through
            // getParameters and setParameters.
            final Bundle parameters = request.getParameters();
            parameters.putString("fields", "name,gender,id,picture,updated_time");
            request.setParameters(parameters);
            requestBatch.add(request);
        }
        requestBatch.addCallback(new BatchCallback(this));
        requestBatch.executeAsync();
    }

    static class ResponseCallback implements Request.Callback {
        final FacebookAndroidGLSocialLib_GetUserData outer;
        final String requestId;

        ResponseCallback(final FacebookAndroidGLSocialLib_GetUserData outer, final String requestId) {
            this.outer = outer;
            this.requestId = requestId;
        }

        @Override
        public void onCompleted(final Response response) {
            if (response.getError() == null) {
                final FacebookAndroidGLSocialLib_GetUserData runnable = this.outer;
                // For example, replies A then B give "A*B*", with a trailing '*' after the last
                // object.
                runnable.batchResponse += response.getGraphObject().getInnerJSONObject().toString() + '*';
                ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUserData() batchResponse: " + this.outer.batchResponse);
            }
            else {
                // A failed id adds no entry, so the result may hold fewer objects than there were
                // ids.
                ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUserData() error on id: " + this.requestId);
            }
        }
    }

    static class BatchCallback implements RequestBatch.Callback {
        final FacebookAndroidGLSocialLib_GetUserData outer;

        BatchCallback(final FacebookAndroidGLSocialLib_GetUserData outer) {
            this.outer = outer;
        }

        @Override
        public void onBatchCompleted(final RequestBatch requestBatch) {
            // Passes the accumulated string, trailing '*' included, to the batched parser under
            // the GetUserData tag.
            FacebookAndroidGLSocialLib.ParseServerBatchedResponse(this.outer.batchResponse, "GetUserData");
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUserData() batchResponse: " + this.outer.batchResponse);
        }
    }
}
