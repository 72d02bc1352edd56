/*
 * Routes both outcomes of a FacebookDialog to one parser: success passes a null error, failure
 * passes the exception, and the result data goes along either way.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Hands the share dialog's result to ParseAppDialogResponse.
 */
final class FacebookAndroidGLSocialLib_DialogCallback implements FacebookDialog.Callback
{
    @Override
    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data)
    {
        FacebookAndroidGLSocialLib.ParseAppDialogResponse(null, data);
    }

    @Override
    public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data)
    {
        FacebookAndroidGLSocialLib.ParseAppDialogResponse(error, data);
    }
}
