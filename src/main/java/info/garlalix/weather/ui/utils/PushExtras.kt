/*
 * Carries push-notification display flags and strings across a Parcel. writeToParcel writes the
 * four booleans as ints, then the three strings, in declaration order. Reading is left to the
 * IndexedParcelableCreator in CREATOR.
 */
package info.garlalix.weather.ui.utils

import android.os.Parcel
import android.os.Parcelable

import app.core.IndexedParcelableCreator

data class PushExtras(
    val canFullscreenIntent: Boolean,
    val canHeadsUp: Boolean,
    val canRing: Boolean,
    val isFirstShow: Boolean,
    val taskId: String,

    val showScene: String,
    val pushConfig: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushExtras> = IndexedParcelableCreator(18)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Booleans become 1 or 0. Any reader must consume the fields in exactly this order.
            writeInt(if (canFullscreenIntent) 1 else 0)
            writeInt(if (canHeadsUp) 1 else 0)
            writeInt(if (canRing) 1 else 0)
            writeInt(if (isFirstShow) 1 else 0)

            writeString(taskId)

            writeString(showScene)
            writeString(pushConfig)
        }
    }

}
