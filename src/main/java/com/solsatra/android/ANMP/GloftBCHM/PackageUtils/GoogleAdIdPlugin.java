/*
 * Lifecycle plugin whose only behaviour is restarting Google advertising-ID retrieval on each
 * resume, by resetting the Device status and calling initGoogleAdId again. init and the remaining
 * callbacks do nothing.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugins.LifecyclePlugin;

public class GoogleAdIdPlugin implements LifecyclePlugin
{
    public GoogleAdIdPlugin() {}

    @Override
    public void init(Activity activity , ViewGroup viewGroup)
    {

    }

    @Override
    public void onStart() {}

    @Override
    public void onStop()  {}

    @Override
    public void onResume()
    {
        // The reset comes before the fresh init, so every resume starts from a cleared status.
        Device.resetGoogleAdIdStatus();
        Device.initGoogleAdId();
    }

    @Override
    public void onDestroy() {}

    @Override
    public boolean onActivityResult(int requestCode , int resultCode , Intent data)
    {
        return false;
    }
}
