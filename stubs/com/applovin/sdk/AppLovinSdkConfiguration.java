// Stand-in for AppLovin's SDK configuration (com.applovin.sdk, not served): what init hands back.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}
