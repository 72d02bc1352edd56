/*
 * Lifecycle plugin whose only work is passing the activity to AppDetection.init at startup. Every
 * other callback does nothing, and onActivityResult never consumes a result.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftBCHM.AppDetection;
import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugins.LifecyclePlugin;

public class AppDetectionPlugin  implements LifecyclePlugin
{

    private static Activity activity = null;


    public AppDetectionPlugin() {}


    @Override
    public void init(Activity activity , ViewGroup viewGroup)
    {
        AppDetection.init(activity);
    }

    @Override
    public void onStart() {}

    @Override
    public void onStop()  {}

    @Override
    public void onResume() {}

    @Override
    public void onDestroy() {}
    
    @Override
    public boolean onActivityResult(int requestCode , int resultCode , Intent data)
    {
        return false;
    }
}
