// Stand-in for a Vungle SDK class (not served): only what the app's RunnableAdapter hands on to.
// No Vungle SDK runs here, so the hooks have nothing to do.
package com.vungle.ads.internal.load;

public class DefaultAdLoader$fetchAdMetadata$1 {
    public static void a(DefaultAdLoader loader, Throwable error) {
    }
}
