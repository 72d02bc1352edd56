/*
 * Connects the host activity's lifecycle to the billing code. init stores the activity and passes
 * it to InAppBilling.init. Stop, pause, resume, destroy and activity-result events are forwarded
 * to the current BillingHelper. Before any action has created a helper, these events are dropped,
 * and onActivityResult returns false.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugins.LifecyclePlugin;

public class InAppBillingPlugin implements LifecyclePlugin
{
    /**
     * Static, so one activity is shared by every class in the package that calls
     * getActivityContext; a later init replaces it.
     */
    private static Activity activity;
    
    static {
        activity = null;
    }
    
    /**
     * Null until init runs. Callers that use this before then fail.
     */
    public static Activity getActivityContext() {
        return InAppBillingPlugin.activity;
    }
    
    @Override
    public void onStop() {
        BillingHelper billingHelper;
        if ((billingHelper = InAppBilling.getInstance().getHelper()) != null) {
            billingHelper.onStop();
        }
    }
    
    @Override
    public void onStart() {
    }
    
    @Override
    public void init(final Activity activity, final ViewGroup viewGroup) {
        InAppBillingPlugin.activity = activity;
        InAppBilling.init(InAppBillingPlugin.activity);
    }
    
    @Override
    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        final BillingHelper billingHelper = InAppBilling.getInstance().getHelper();
        // The return value comes from the helper when one exists, so the helper decides whether
        // this result is consumed.
        return billingHelper != null ? billingHelper.onActivityResult(requestCode, resultCode, intent) : false;
    }
    
    @Override
    public void onPause() {
        BillingHelper billingHelper;
        if ((billingHelper = InAppBilling.getInstance().getHelper()) != null) {
            billingHelper.onPause();
        }
    }
    
    @Override
    public void onResume() {
        BillingHelper billingHelper;
        if ((billingHelper = InAppBilling.getInstance().getHelper()) != null) {
            billingHelper.onResume();
        }
    }
    
    @Override
    public void onDestroy() {
        BillingHelper billingHelper;
        if ((billingHelper = InAppBilling.getInstance().getHelper()) != null) {
            billingHelper.onDestroy();
        }
    }
}
