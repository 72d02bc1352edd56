/*
 * Forwards each session status change, with the state and any exception, to
 * FacebookAndroidGLSocialLib.onSessionStateChange, and keeps no state of its own.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Hands every session state change to onSessionStateChange.
 */
final class FacebookAndroidGLSocialLib_LoginCallback implements Session.StatusCallback
{
    @Override
    public void call(Session session, SessionState state, Exception exception)
    {
        FacebookAndroidGLSocialLib.onSessionStateChange(session, state, exception);
    }
}
