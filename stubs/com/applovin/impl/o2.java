// Stand-in for an AppLovin internal class (not served): only what the app's merged callbacks (CallbackDispatcher3) name.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl;

import android.os.Bundle;

/** A value that can be saved to a bundle and made again from one. */
public interface o2 {
    /** Makes the value again from its bundle. */
    interface a<T extends o2> {
        T a(Bundle bundle);
    }
}
