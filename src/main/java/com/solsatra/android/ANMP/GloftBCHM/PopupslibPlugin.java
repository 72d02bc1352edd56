/*
 * Lifecycle plugin that does work only in init, where it passes the activity and layout to the
 * pop-up bridge; every other callback is empty and onActivityResult returns false.
 */
package com.solsatra.android.ANMP.GloftBCHM;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugins.LifecyclePlugin;

public class PopupslibPlugin implements LifecyclePlugin {
    @Override
    public void init(Activity activity, ViewGroup layout) {
        // The cast throws ClassCastException unless the host layout is a RelativeLayout.
        PopUpsBridgeClass.InitBridgeLibrary(activity, (RelativeLayout)layout);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onActivityResult(int RequestCode, int ResultCode, Intent Data) {
        // False leaves every activity result unconsumed.
        return false;
    }

    @Override
    public void onPause() {

    }
}
