/*
 * Lifecycle plugin that sets up GoogleAnalyticsTracker once with the application context and
 * forwards the activity's start and stop to it. The activity stored in init is used only for those
 * forwarded calls, so init must run before onStart.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftBCHM.FrameworkApplication;
import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugins.LifecyclePlugin;
import com.solsatra.android.ANMP.GloftBCHM.utils.GoogleAnalyticsTracker;

public class GoogleAnalyticsTrackerPlugin implements LifecyclePlugin
{
    private Activity activity = null;

    public GoogleAnalyticsTrackerPlugin() {}

    @Override
    public void init(Activity activity , ViewGroup viewGroup)
    {
        this.activity = activity;
        // Uses the application context, so the tracker is not tied to the activity instance.
        GoogleAnalyticsTracker.Init( FrameworkApplication.getContext() );
    }

    @Override
    public void onStart() { GoogleAnalyticsTracker.activityStart( this.activity ); }

    @Override
    public void onStop()  { GoogleAnalyticsTracker.activityStop( this.activity ); }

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
