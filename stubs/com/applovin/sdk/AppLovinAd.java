// Stand-in for the AppLovin SDK's AppLovinAd (com.applovin.sdk, not served): an ad that was loaded.
package com.applovin.sdk;

public interface AppLovinAd {
}
