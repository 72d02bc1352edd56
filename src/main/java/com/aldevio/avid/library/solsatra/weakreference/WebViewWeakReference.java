/*
 * Holds a WebView through a weak reference, keeping the hash and equality of the wrapped view.
 */
package com.aldevio.avid.library.solsatra.weakreference;

import android.webkit.WebView;

/**
 * A weak reference-wrapped WebView
 */
public class WebViewWeakReference extends WeakObjectReference<WebView> {

    public WebViewWeakReference(WebView reference) {
        super(reference);
    }
}
