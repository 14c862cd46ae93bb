// Stand-in for an AppLovin internal class (not served): only the type that the app's ResultDispatcher and
// AdActionRunnable hand on. No AppLovin SDK runs here.
package com.applovin.impl;

public class m5 {
}
