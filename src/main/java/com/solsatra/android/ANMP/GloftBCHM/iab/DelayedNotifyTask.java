/*
 * Sleeps ten seconds on its own thread, then sends the purchase data to the owning
 * QueryDetailsTask's listener through GMPUtils, using the plugin's current activity.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

class DelayedNotifyTask implements Runnable
{
    final QueryDetailsTask owner;
    final String purchaseData;
    
    DelayedNotifyTask(final QueryDetailsTask owner, final String purchaseData) {
        this.owner = owner;
        this.purchaseData = purchaseData;
    }
    
    @Override
    public void run() {
        try {
            Thread.sleep(10000L);
        }
        catch (Exception ex) {}
        GMPUtils.getInstance().sendResult(InAppBillingPlugin.getActivityContext(), this.owner.listener, this.purchaseData);
    }
}
