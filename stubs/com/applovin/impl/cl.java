// Stand-in for an AppLovin internal class (not served): only what the app's merged callbacks (CallbackDispatcher3) name.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl;

import android.os.Bundle;

/** A bundled value; d makes it from its bundle. */
public class cl implements o2 {
    public final Bundle bundle;

    public cl(Bundle bundle) {
        this.bundle = bundle;
    }

    public static cl d(Bundle bundle) {
        return new cl(bundle);
    }
}
