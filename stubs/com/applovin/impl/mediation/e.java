// Stand-in for an AppLovin internal class (not served): only what the app's CallbackDispatcher2 hands on to.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl.mediation;

import com.applovin.impl.fi;
import com.applovin.mediation.adapter.MaxAdapter;

public final class e {
    public static void b(fi target, MaxAdapter.InitializationStatus status, String message) {
    }
}
