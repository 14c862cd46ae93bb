// Stand-in for an AppLovin internal class (not served): only what the app's merged callbacks (CallbackDispatcher3) name.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl;

import android.os.Bundle;

/** A bundled value; b makes it from its bundle. */
public class a5 implements o2 {
    public final Bundle bundle;

    public a5(Bundle bundle) {
        this.bundle = bundle;
    }

    public static a5 b(Bundle bundle) {
        return new a5(bundle);
    }
}
