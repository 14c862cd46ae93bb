// Stand-in for InMobi's init listener (com.inmobi.sdk, not served).
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
