// Stand-in for the source Vungle hands a bid token with (not served): the type that the app's DispatchRunnable2 (kind 13) casts to.
// No Vungle SDK runs, so nothing makes one.
package com.vungle.ads.internal;

public class BidTokenSource {
}
