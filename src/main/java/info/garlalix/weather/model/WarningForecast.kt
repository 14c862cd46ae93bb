package info.garlalix.weather.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Can be passed both as a Parcelable and as a Serializable. Only number may be null.
 */
@Parcelize
data class WarningForecast(
        val organization: String,
        val startTime: String,
        val startTimeUTC: String,
        val endTime: String,
        val endTimeUTC: String,
        val type: String,
        val number: Int?,
        val grade: String,
        val text: String
) : Parcelable, Serializable {
    companion object
}

/** The creator @Parcelize makes, for callers that read one nested in their own parcel. */
val WarningForecast.Companion.CREATOR: Parcelable.Creator<WarningForecast> get() = kotlinx.parcelize.parcelableCreator()
