/*
 * Wraps a native ad so that it can sit among feed items.
 */
package app.core

import com.google.android.gms.ads.nativead.NativeAd

class NativeAdWrapper(val nativeAd: NativeAd) : FeedAdItem()
