/*
 * Holds an Activity through a weak reference, so the wrapper does not keep it from being
 * collected, while keeping its hash and equality.
 */
package com.aldevio.avid.library.solsatra.weakreference;

import android.app.Activity;

/**
 * A weak reference-wrapped activity
 */
public class ActivityWeakReference extends WeakObjectReference<Activity> {

    public ActivityWeakReference(Activity reference) {
        super(reference);
    }
}
