/*
 * Holds a log tag equal to FBNativeBannerAd's simple class name.
 */
package app.core

object NativeBannerAdTags {
    val TAG: String = FBNativeBannerAd::class.java.simpleName
}
