// Stand-in for a Vungle SDK class (not served): only what the app's RunnableAdapter hands on to.
// No Vungle SDK runs here, so the hooks have nothing to do.
package com.vungle.ads;

public class BaseFullscreenAd {
}
