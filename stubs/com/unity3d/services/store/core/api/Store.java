// Stand-in for Unity Ads' store API (not served): only the hook that the app's DispatchRunnable2 (kind 6) hands on to.
// No store of that SDK runs, so there is nothing to do.
package com.unity3d.services.store.core.api;

public class Store {
    public static void a(Integer id, String result) {
    }
}
