// Stand-in for an AppLovin internal class (not served): only what the app's CallbackDispatcher2 hands on to.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl;

import android.view.View;

public final class j2 {
    /** Told of a view. */
    public interface c {
        void a(View view);
    }
}
