// Stand-in for an AppLovin SDK value (not served): the type that the app's DispatchRunnable2 (kind 22) casts to.
// No AppLovin ad shows, so nothing makes one.
package com.applovin.impl;

public class oe {
}
