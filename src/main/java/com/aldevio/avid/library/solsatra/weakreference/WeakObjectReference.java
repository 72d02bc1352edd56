/*
 * Wraps an object in a WeakReference and fixes its hash when constructed, so wrappers can still be
 * hashed and compared after the referent is collected.
 */
package com.aldevio.avid.library.solsatra.weakreference;

import java.lang.ref.WeakReference;

/**
 * A wrapper around a weak object reference, preserving the `hashCode` and `equals` functions of the
 * original object
 */
public class WeakObjectReference<T> {

    private WeakReference<T> reference;
    private int hash;

    public WeakObjectReference(T reference) {
        this.reference = new WeakReference<T>(reference);
        // The hash is captured now because it cannot be recomputed once the referent is cleared; a
        // null referent hashes to 0.
        this.hash = reference != null ? reference.hashCode() : 0;
    }

    public T getReference() {
        return reference.get();
    }

    public boolean isCleared() {
        return getReference() == null;
    }

    @Override
    public boolean equals(Object object) {

        if (object == null) {
            return false;
        }

        boolean isEqual = false;
        T referent = getReference();
        if (object instanceof WeakObjectReference) {
            Object otherReferent = ((WeakObjectReference) object).getReference();
            if (referent != null && otherReferent != null) {

                isEqual = referent.equals(otherReferent);
            } else if (referent == null && otherReferent == null) {

                // With both referents cleared, only the stored hashes are compared, so two cleared
                // wrappers of different objects with equal hashes are equal.
                if (hash == object.hashCode()) {
                    isEqual = true;
                }
            }
        } else {
            if (referent == null) {
                return false;
            }

            // A plain object is compared through the live referent's own equals.
            isEqual = referent.equals(object);
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
