// Stand-in for a Unity Ads SDK class (not served): only what the app's RunnableAdapter hands on to.
// No Unity Ads SDK runs here, so the hooks have nothing to do.
package com.unity3d.services.ads.gmascar.models;

public class BiddingSignals {
}
