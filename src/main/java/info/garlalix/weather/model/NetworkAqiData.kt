/*
 * Model for the object found under "data". @Json maps JSON keys such as "lng" and "detail_aqi"
 * onto Kotlin properties, and generateAdapter = true makes Moshi codegen produce
 * NetworkAqiDataJsonAdapter.
 */
package info.garlalix.weather.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkAqiData(
    @Json(name = "aqi") val aqi: Int,
    @Json(name = "detail_aqi") val detailAqi: NetworkDetailAqi,
    @Json(name = "detail_density") val detailDensity: NetworkDetailDensity,
    @Json(name = "lat") val lat: String,
    @Json(name = "lng") val lon: String,
    @Json(name = "name") val name: String,
    @Json(name = "update_time") val updateTime: String
)
