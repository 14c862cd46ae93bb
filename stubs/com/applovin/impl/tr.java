// Stand-in for an AppLovin internal class (not served): only what the app's merged callbacks (CallbackDispatcher3) name.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl;

import com.applovin.impl.adview.b;

public class tr {
    public static void d(b view) {
    }
}
