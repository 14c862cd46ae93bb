// Stand-in for AppLovin's MaxAdapter (not served): only the initialization callback the app's CallbackDispatcher2
// implements. No mediation adapter runs here.
package com.applovin.mediation.adapter;

public interface MaxAdapter {
    enum InitializationStatus { INITIALIZED_FAILURE, INITIALIZING, INITIALIZED_UNKNOWN, INITIALIZED_SUCCESS, DOES_NOT_APPLY }

    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String message);
    }
}
