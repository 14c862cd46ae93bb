// Stand-in for an AppLovin mediation value (not served): the type that the app's DispatchRunnable2 (kinds 24 and 26) casts to.
// No AppLovin ad shows, so nothing makes one.
package com.applovin.impl;

public class he {
}
