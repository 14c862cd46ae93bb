package app.core

import android.os.Parcel

/**
 * Writers of the weather models' nullable values: a presence flag, then the value.
 */
object ParcelUtils {
    @JvmStatic
    fun writeFlagAndInt(parcel: Parcel, flag: Int, value: Int) {
        parcel.writeInt(flag)
        parcel.writeInt(value)
    }

    @JvmStatic
    fun writeFlaggedInt(parcel: Parcel, flag: Int, value: Int) = writeFlagAndInt(parcel, flag, value)
}
