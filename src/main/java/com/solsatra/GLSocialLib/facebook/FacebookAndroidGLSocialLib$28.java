package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

/**
 * Reads achievements for one user; a null or empty id means the current user.
 */
final class FacebookAndroidGLSocialLib$28 implements Runnable
{
    final String userId;
    
    FacebookAndroidGLSocialLib$28(final String userId) {
        this.userId = userId;
    }
    
    @Override
    public void run() {
        // Unlike the write calls, there is no null-session check here, and the request is sent
        // with whatever session is active.
        final Session activeSession = Session.getActiveSession();
        final FacebookAndroidGLSocialLib$28$1 callback = new FacebookAndroidGLSocialLib$28$1(this);
        String s;
        if (this.userId == null || this.userId.isEmpty()) {
            s = "me/achievements";
        }
        else {
            s = this.userId + "/achievements";
        }
        final String access_token = FacebookAndroidGLSocialLib.getAccessToken();
        final Bundle parameters = new Bundle();
        parameters.putString("access_token", access_token);
        new Request(activeSession, s, parameters, HttpMethod.GET, callback).executeAsync();
    }
}
