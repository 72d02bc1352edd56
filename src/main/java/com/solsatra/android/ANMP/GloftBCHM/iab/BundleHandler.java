/*
 * Callback type with one method that receives a Bundle; subclasses decide what to do with it.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;

abstract class BundleHandler
{
    public abstract void handle(final Bundle bundle);
}
