package app.core

import android.os.Parcel
import android.os.Parcelable
import info.garlalix.weather.ui.utils.PushExtras

/**
 * Creator of PushExtras (kind 18): four flags as ints, then three strings, in the order
 * PushExtras.writeToParcel writes them.
 */
class IndexedParcelableCreator(private val kind: Int) : Parcelable.Creator<PushExtras> {
    override fun createFromParcel(parcel: Parcel): PushExtras = PushExtras(
        parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0,
        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
    )

    override fun newArray(size: Int): Array<PushExtras?> = arrayOfNulls(size)
}
