/*
 * Reads typed Parcelable values and lists out of a Bundle by passing the expected class to
 * BundleCompat; a missing key gives null.
 */
package app.core

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** Typed reads of Parcelable extras (BundleCompat). */
object BundleUtils {
    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle, key: String, clazz: Class<T>): T? =
        BundleCompat.getParcelable(bundle, key, clazz)

    @JvmStatic
    fun <T : Parcelable> getParcelableArrayList(bundle: Bundle, key: String, clazz: Class<T>): ArrayList<T>? =
        BundleCompat.getParcelableArrayList(bundle, key, clazz)
}

/**
 * The same object under a second name.
 */
typealias BundleHelper = BundleUtils
