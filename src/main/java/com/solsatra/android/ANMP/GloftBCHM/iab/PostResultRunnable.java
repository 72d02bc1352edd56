/*
 * UI-thread step of AsyncBundleTask: calls onCancelled when the task's cancelled flag is set,
 * otherwise onPostExecute with the result. Exceptions from either hook are swallowed here.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

class PostResultRunnable implements Runnable
{
    final AsyncBundleTask task;
    final Integer result;
    
    PostResultRunnable(final AsyncBundleTask task, final Integer result) {
        this.task = task;
        this.result = result;
    }
    
    @Override
    public void run() {
        try {
            if (this.task.cancelled) {
                this.task.onCancelled();
            }
            else {
                this.task.onPostExecute(this.result);
            }
        }
        catch (Exception ex) {}
    }
}
