/*
 * Worker-thread step of AsyncBundleTask.execute: runs doInBackground on the bundle and passes the
 * result to postResult.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;

class BackgroundTaskRunnable implements Runnable
{
    final AsyncBundleTask task;
    final Bundle bundle;
    
    BackgroundTaskRunnable(final AsyncBundleTask task, final Bundle bundle) {
        this.task = task;
        this.bundle = bundle;
    }
    
    @Override
    public void run() {
        // Unboxing into int means a null result throws here, and postResult is not reached.
        final int result = this.task.doInBackground(this.bundle);
        this.task.postResult(result);
    }
}
