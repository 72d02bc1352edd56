/*
 * Runs doInBackground on a new thread and posts its result to the UI thread of the context given
 * to execute, where onPostExecute or onCancelled runs. execute stores that context and calls
 * onPreExecute on the caller's thread before starting the worker.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class AsyncBundleTask
{
    private Context context;
    boolean cancelled;
    
    public AsyncBundleTask() {
        this.context = null;
        this.cancelled = false;
    }
    
    protected void onPreExecute() {
    }
    
    final void postResult(final Integer result) {
        // Without a context, no callback runs. The context must be an Activity, or the cast below
        // fails.
        if (this.context != null) {
            ((Activity)this.context).runOnUiThread(new PostResultRunnable(this, result));
        }
    }
    
    protected abstract Integer doInBackground(final Bundle bundle);
    
    public final void execute(final Bundle bundle, final Context context) {
        this.context = context;
        this.onPreExecute();
        new Thread(new BackgroundTaskRunnable(this, bundle)).start();
    }
    
    protected void onPostExecute(final Integer result) {
    }
    
    protected void onCancelled() {
    }
}
