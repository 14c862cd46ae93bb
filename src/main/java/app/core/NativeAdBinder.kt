package app.core

/**
 * Native ads data
 */
class NativeAdBinder(mOwnerController: NativeAdController, val appLovinNativeAd: AppLovinNativeAdItem)
