/*
 * Runnable that calls one of three static methods of j with the stored sdk object and
 * initialization listener, picked by the action code: 0 calls h, 1 calls t, and any other value
 * calls j. The code is fixed at construction, so each instance performs one call.
 */
package app.core;

import com.applovin.impl.sdk.j;
import com.applovin.sdk.AppLovinSdk;

public final class SdkInitRunnable implements Runnable {
    public final int action;
    public final j sdk;
    public final AppLovinSdk.SdkInitializationListener listener;

    public SdkInitRunnable(j sdk, AppLovinSdk.SdkInitializationListener sdkInitializationListener, int i) {
        this.action = i;
        this.sdk = sdk;
        this.listener = sdkInitializationListener;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                j.h(this.sdk, this.listener);
                return;
            case 1:
                j.t(this.sdk, this.listener);
                return;
            default:
                j.j(this.sdk, this.listener);
                return;
        }
    }
}
