// Stand-in for an AppLovin internal class (not served): only what the app's merged callbacks (CallbackDispatcher3) name.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl;

import android.os.Bundle;

/** A bundled value; d makes it from its bundle. */
public class co implements o2 {
    public final Bundle bundle;

    public co(Bundle bundle) {
        this.bundle = bundle;
    }

    public static co d(Bundle bundle) {
        return new co(bundle);
    }
}
