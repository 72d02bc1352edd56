/*
 * Proxy selector that sends http and socket URIs directly, with no proxy, and asks the wrapped
 * selector for every other scheme.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class HttpBypassProxySelector extends ProxySelector {

    ProxySelector delegate = null;

    /**
     * The wrapped selector is consulted only for schemes other than http and socket.
     */
    HttpBypassProxySelector(ProxySelector selector) {
        delegate = selector;
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<Proxy> select(URI uri) {
        // The scheme test ignores case, so "HTTP" also bypasses; a new list holding only NO_PROXY
        // is built on each call.
        if ("http".equalsIgnoreCase(uri.getScheme()) || "socket".equalsIgnoreCase(uri.getScheme())) {
            ArrayList<Proxy> noneProxy = new ArrayList<Proxy>();
            noneProxy.add(Proxy.NO_PROXY);
            return noneProxy;
        }

        return delegate.select(uri);
    }
}
