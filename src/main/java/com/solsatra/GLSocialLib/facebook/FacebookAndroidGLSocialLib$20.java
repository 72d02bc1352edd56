package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Session;

/**
 * Fetches profile fields for a comma-separated id list as one batch of Graph requests, one per id.
 */
final class FacebookAndroidGLSocialLib$20 implements Runnable
{
    final String ids;
    String[] requestIds;
    String batchResponse;
    
    FacebookAndroidGLSocialLib$20(final String ids) {
        this.ids = ids;
        // The split keeps empty pieces inside the list, so "a,,b" yields a request for an empty
        // path.
        this.requestIds = ids.split(",");
        // Starts empty so that the per-request callbacks can append with +=.
        this.batchResponse = "";
    }
    
    @Override
    public void run() {
        final RequestBatch requestBatch = new RequestBatch();
        final String[] array = this.requestIds;
        for (int length = array.length, i = 0; i < length; ++i) {
            final String requestId = array[i];
            final Request request = new Request(Session.getActiveSession(), requestId, null, HttpMethod.GET, new FacebookAndroidGLSocialLib$20$1(this, requestId));
            final Bundle parameters = request.getParameters();
            // Every id asks for the same fixed field set.
            parameters.putString("fields", "name,gender,id,picture,updated_time");
            request.setParameters(parameters);
            requestBatch.add(request);
        }
        // The batch callback is added after all requests, so parsing sees every reply appended so
        // far.
        requestBatch.addCallback(new FacebookAndroidGLSocialLib$20$2(this));
        requestBatch.executeAsync();
    }
}
