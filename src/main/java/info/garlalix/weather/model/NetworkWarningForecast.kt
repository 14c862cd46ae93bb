/*
 * Maps one JSON warning record's short keys, such as attr and f1, onto readable properties.
 */
package info.garlalix.weather.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import info.garlalix.utils.parse.annotation.StringToIntNullable

/**
 * Only number may be null or absent in the JSON; every other key must be present with a non-null
 * value.
 */
@JsonClass(generateAdapter = true)
data class NetworkWarningForecast(
    @Json(name = "attr") val organization: String,
    @Json(name = "dtfrom") val startTime: String,
    @Json(name = "dtfromu") val startTimeUTC: String,
    @Json(name = "dtuntil") val endTime: String,
    @Json(name = "dtuntilu") val endTimeUTC: String,
    @Json(name = "f0") val type: String,
    @Json(name = "f1") @StringToIntNullable val number: Int?,
    @Json(name = "fs0") val grade: String,
    @Json(name = "nws") val numberNWS: String,
    @Json(name = "text") val text: String
)
