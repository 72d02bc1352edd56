package com.solsatra.android.ANMP.GloftBCHM;

import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.JNIBridge;

import java.util.Timer;
import java.util.TimerTask;

public class ResetGameTimer extends TimerTask
{   
    public static Timer timer;
    
    /**
     * Each call replaces the static timer without cancelling the old one, so an earlier scheduled
     * run still fires.
     */
    public static void start(long delay)
    {
        timer = new Timer();
        timer.schedule(new ResetGameTimer(), delay);      
    }
    
    public static void stop()
    {
        // Throws if start has never been called, since timer is then null.
        timer.cancel();
    }
    
    @Override
    public void run()
    {        
        JNIBridge.NativeRestartGameTime(true);          
    }
}
