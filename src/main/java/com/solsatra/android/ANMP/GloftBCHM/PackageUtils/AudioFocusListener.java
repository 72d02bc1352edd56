/*
 * Forwards audio focus changes to native code as a single flag: a focus gain reports true, and a
 * transient or permanent loss reports false.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener 
{
    @Override
    public void onAudioFocusChange( int focusChange )
    {                        
        // Values without a case, such as a transient loss that allows ducking, match nothing and
        // report nothing.
        switch(focusChange)
        {
            case AudioManager.AUDIOFOCUS_GAIN:
            {
                JNIBridge.NativeAudioFocusChanged( true );
            } break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            {
                JNIBridge.NativeAudioFocusChanged( false );
            } break;

            case AudioManager.AUDIOFOCUS_LOSS:
            {
                JNIBridge.NativeAudioFocusChanged( false );
            } break;
        }       
    }    
}
