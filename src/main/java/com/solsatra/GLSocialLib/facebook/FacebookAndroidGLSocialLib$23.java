package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

/**
 * Reads scores for one user; a null or empty id falls back to the current user.
 */
final class FacebookAndroidGLSocialLib$23 implements Runnable
{
    final String userId;
    
    FacebookAndroidGLSocialLib$23(final String userId) {
        this.userId = userId;
    }
    
    @Override
    public void run() {
        final FacebookAndroidGLSocialLib$23$1 callback = new FacebookAndroidGLSocialLib$23$1(this);
        String s;
        // Both null and empty map to "me", so the caller may omit the id. For example, "123"
        // becomes "123/scores".
        if (this.userId == null || this.userId.isEmpty()) {
            s = "me/scores";
        }
        else {
            s = this.userId + "/scores";
        }
        final String access_token = FacebookAndroidGLSocialLib.getAccessToken();
        final Bundle parameters = new Bundle();
        // The token is added explicitly even though the active session is also passed.
        parameters.putString("access_token", access_token);
        new Request(Session.getActiveSession(), s, parameters, HttpMethod.GET, callback).executeAsync();
    }
}
