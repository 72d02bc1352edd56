/*
 * Serves as the completion listener for a WebDialog. On success, values holds the dialog's
 * returned parameters; on failure, error is set. Neither is inspected here.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;

/**
 * Hands the feed dialog's result to ParseServerDialogResponse tagged "PostToWall".
 */
final class FacebookAndroidGLSocialLib_PostToWall implements WebDialog.OnCompleteListener
{
    @Override
    public void onComplete(Bundle values, FacebookException error)
    {
        FacebookAndroidGLSocialLib.ParseServerDialogResponse(values, error, "PostToWall");
    }
}
