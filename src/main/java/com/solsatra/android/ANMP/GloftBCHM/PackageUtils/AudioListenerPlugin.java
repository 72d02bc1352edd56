/*
 * Lifecycle plugin that tracks audio focus around the activity. On resume it reports to native
 * code whether other music is active, and it requests music focus only when none is active. On
 * stop it abandons focus if it requested it. focusRequested pairs each request with one abandon.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftBCHM.FrameworkApplication;
import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugins.LifecyclePlugin;

public class AudioListenerPlugin implements LifecyclePlugin
{
    private Activity activity = null;
    private AudioManager audioManager = null;
    private AudioFocusListener focusListener = null;
    private boolean focusRequested = false;

    public AudioListenerPlugin() {}

    @Override
    public void init(Activity activity , ViewGroup viewGroup)
    {
        this.activity = activity;
        // Uses the application context rather than the activity, so the manager does not depend on
        // the activity instance.
        audioManager = (AudioManager) FrameworkApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioFocusListener();
    }

    @Override
    public void onStart() {}

    @Override
    public void onStop()
    {
        if(focusRequested)
        {
            focusRequested = false;
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    @Override
    public void onResume()
    {
        if (audioManager.isMusicActive())
            JNIBridge.NativeUserMusicIsPlaying(true);
        else
        {
            // The flag is set before the request, whatever requestAudioFocus returns, so onStop
            // abandons focus even if the request was denied.
            focusRequested = true;
            JNIBridge.NativeUserMusicIsPlaying(false);
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public void onDestroy() {}

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) { return false; }
}
