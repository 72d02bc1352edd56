/*
 * Drives the Play Games sign-in around one GoogleApiClient that setup builds. connect checks for
 * Play services and then connects. The client's callbacks end each attempt with a stored token or
 * a stored error. A failure that has a resolution opens the resolution activity once, and the
 * resolving flag guards it. The host activity must pass its results to onActivityResult so the
 * attempt can reconnect or give up. setup must run before connect, because connect returns quietly
 * while client is null.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Signs the player in to Play Games and Google+ and tells its listener how each attempt ended.
 * Without Play services it sends the player to install them (OPEN_BROWSER); a sign-in that needs
 * the player's choice is resolved with FAILED_SIGN_IN.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    public interface GameHelperListener
    {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    /**
     * Set true when connect sends the player to the store because Play services are not ready.
     */
    public boolean mInstalling = false;
    /**
     * Token read from the client in onConnected; signOut clears it.
     */
    public String mToken = null;

    final Activity activity;
    GameHelperListener listener = null;
    /**
     * Bit set of API clients: addClient ORs bits in and removeClient masks them out. For example,
     * 0b01 | 0b10 gives 0b11, and removing 0b01 then leaves 0b10.
     */
    int clientMask = 0;
    GoogleApiClient client = null;
    /**
     * Failure that ended the last attempt, or null; connect resets it before each new attempt.
     */
    ConnectionResult signInError = null;
    /**
     * True while a resolution activity is open; it blocks a second resolution and makes
     * isConnecting report true.
     */
    boolean resolving = false;

    public GameHelper(Activity activity)
    {
        this.activity = activity;
    }

    public void setup(GameHelperListener listener, int clientMask)
    {
        this.listener = listener;
        this.clientMask = clientMask;
        // The helper is both the connection and the failure callback, so onConnected and
        // onConnectionFailed below receive this client's events.
        client = new GoogleApiClient(activity, this, this);
    }

    public void setGamesApiOptions(Games.GamesOptions options)
    {
    }

    public void setPlusApiOptions(Plus.PlusOptions options)
    {
    }

    public void addClient(int client)
    {
        clientMask |= client;
    }

    public void removeClient(int client)
    {
        clientMask &= ~client;
    }

    public void onStart(Activity activity)
    {
        onStart(activity, false);
    }

    /** Connects at once unless the player's sign-in is deferred. */
    public void onStart(Activity activity, boolean defer)
    {
        if (!defer)
            connect();
    }

    public void connect()
    {
        // With no client yet, or a client already connected, there is nothing to do.
        if (client == null || isSignedIn())
            return;
        // Any status other than SUCCESS, not only a missing install, opens the store and skips the
        // connection.
        if (isGooglePlayServicesAvailable() != ConnectionResult.SUCCESS)
        {
            mInstalling = true;
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")),
                    GameAPIAndroidGLSocialLib.OPEN_BROWSER);
            return;
        }
        // Cleared so that hasSignInError reflects only this attempt.
        signInError = null;
        client.connect();
    }

    public void signOut()
    {
        if (client != null)
            client.disconnect();
        // Disconnecting alone would leave the old token readable after sign-out.
        mToken = null;
    }

    public boolean isConnecting()
    {
        // A pending resolution counts as connecting even while the client itself is idle.
        return client != null && (client.isConnecting() || resolving);
    }

    public boolean isSignedIn()
    {
        return client != null && client.isConnected();
    }

    public int isGooglePlayServicesAvailable()
    {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
    }

    public GoogleApiClient getApiClient()
    {
        return client;
    }

    public boolean hasSignInError()
    {
        return signInError != null;
    }

    public ConnectionResult getSignInError()
    {
        return signInError;
    }

    @Override
    public void onConnected()
    {
        // Read before the listener runs, so a listener that reads mToken sees the new value.
        mToken = client.getToken();
        listener.onSignInSucceeded();
    }

    @Override
    public void onConnectionSuspended(int cause)
    {
        // Reconnects at once, whatever the cause.
        client.connect();
    }

    /** A failure that the player can resolve is resolved first; any other ends the attempt. */
    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("GameHelper: connection failed " + result);
        // While a resolution is open, a further failure does not stack another activity; it falls
        // through and ends the attempt.
        if (result.hasResolution() && !resolving)
        {
            resolving = true;
            result.startResolutionForResult(activity, GameAPIAndroidGLSocialLib.FAILED_SIGN_IN);
            return;
        }
        // Stored before the listener is notified, so the listener can read it through
        // getSignInError.
        signInError = result;
        listener.onSignInFailed();
    }

    /** The player's answer to the sign-in resolution: connect again, or give up. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Only the sign-in resolution's request code is handled; other results, such as
        // OPEN_BROWSER, are ignored here.
        if (requestCode != GameAPIAndroidGLSocialLib.FAILED_SIGN_IN)
            return;
        // Cleared first so that a later failure can be resolved again.
        resolving = false;
        if (resultCode == Activity.RESULT_OK)
            client.connect();
        else
        {
            // A declined or cancelled resolution is reported as SIGN_IN_REQUIRED, not as the
            // original failure.
            signInError = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
            listener.onSignInFailed();
        }
    }
}
