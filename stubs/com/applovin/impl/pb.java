// Stand-in for an AppLovin SDK class (not served): the type that the app's DispatchRunnable2 (its default kind) casts to.
// No AppLovin ad shows, so nothing makes one.
package com.applovin.impl;

public class pb {
}
