// Stand-in for Firebase's transport registrar (firebase-datatransport is not served): only the component factory
// CallbackDispatcher3 hands on to. No transport runtime runs here, so it builds no transport factory.
package com.google.firebase.datatransport;

public final class TransportRegistrar {
    private TransportRegistrar() {
    }

    /** The transport factory for a component container; none without the transport runtime. */
    public static Object a(Object container) {
        return null;
    }
}
