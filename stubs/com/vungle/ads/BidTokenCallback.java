// Stand-in for Vungle's bid-token callback (not served): the type that the app's DispatchRunnable2 (kind 13) casts to.
// No Vungle SDK runs, so it is never called.
package com.vungle.ads;

public interface BidTokenCallback {
}
