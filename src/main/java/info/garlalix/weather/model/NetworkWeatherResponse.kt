/*
 * Holds the top-level weather reply and maps short JSON keys such as "cc" and "fcd" to readable
 * property names. Only dId and update may be null. Every other field must be present and non-null
 * when it is read.
 */
package info.garlalix.weather.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import info.garlalix.utils.parse.annotation.StringToDoubleNullable
import info.garlalix.utils.parse.annotation.StringToIntNullable

/**
 * Moshi finds NetworkWeatherResponseJsonAdapter for this class by its name.
 */
@JsonClass(generateAdapter = true)
data class NetworkWeatherResponse(
        @Json(name = "cc")
        val currentForecast: NetworkCurrentForecast,
        @StringToIntNullable
        @Json(name = "d_id")
        val dId: Int?,
        @Json(name = "fcd")
        val dailyForecast: List<NetWorkDailyForecast>,
        @Json(name = "fch")
        val hourlyForecast: List<NetworkHourlyForecast>,
        @Json(name = "loc")
        val location: NetworkWeatherLocation,
        @Json(name = "src")
        val src: String,
        @Json(name = "status")
        val status: String,
        @StringToDoubleNullable
        @Json(name = "update")
        val update: Double?,
        @Json(name = "warning")
        val warningForecast: NetworkWarningForecast // 预警信息
)
