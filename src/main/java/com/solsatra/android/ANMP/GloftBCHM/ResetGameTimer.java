package com.solsatra.android.ANMP.GloftBCHM;

import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.JNIBridge;

import java.util.Timer;
import java.util.TimerTask;

public class ResetGameTimer extends TimerTask
{   
    public static Timer timer;
    
    /**
     * Each call cancels the timer it replaces, so only the latest scheduled run fires.
     */
    public static void start(long delay)
    {
        stop();
        timer = new Timer();
        timer.schedule(new ResetGameTimer(), delay);      
    }
    
    public static void stop()
    {
        // Nothing to cancel before start has first been called.
        if (timer != null)
            timer.cancel();
    }
    
    @Override
    public void run()
    {        
        JNIBridge.NativeRestartGameTime(true);          
    }
}
