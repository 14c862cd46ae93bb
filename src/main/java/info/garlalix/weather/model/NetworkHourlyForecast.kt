/*
 * Describes one hourly forecast entry received over the network, mapping short JSON keys to
 * readable property names. Six properties are required, five strings and one long, while the other
 * thirteen are nullable numbers; NetworkHourlyForecastJsonAdapter reads and writes it.
 */
package info.garlalix.weather.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import info.garlalix.utils.parse.annotation.StringToDoubleNullable
import info.garlalix.utils.parse.annotation.StringToIntNullable

/**
 * Each nullable Int or Double carries the StringToIntNullable or StringToDoubleNullable qualifier.
 * Its value therefore goes through whichever adapter the Moshi instance holds for that qualifier,
 * not the plain number adapter.
 */
@JsonClass(generateAdapter = true)
data class NetworkHourlyForecast(
    @StringToIntNullable
    @Json(name = "c")
    val cloudCover: Int?,
    @Json(name = "dt")
    val observationTime: String,
    @Json(name = "dts")
    val observationTimestamp: Long,
    @StringToIntNullable
    @Json(name = "p")
    val pressure: Int?,
    @StringToIntNullable
    @Json(name = "pp")
    val probabilityOfPrecipitation: Int?,
    @StringToDoubleNullable
    @Json(name = "pr")
    val precipitation: Double?,
    @StringToIntNullable
    @Json(name = "rh")
    val humidity: Int?,
    @Json(name = "s")
    val forecastNumber: String,
    @StringToIntNullable
    @Json(name = "t")
    val temperature: Int?,
    @StringToDoubleNullable
    @Json(name = "td")
    val dewPoint: Double?,
    @StringToIntNullable
    @Json(name = "tf")
    val realFeel: Int?,
    @StringToIntNullable
    @Json(name = "time_tag")
    val timeTag: Int?,
    @StringToIntNullable
    @Json(name = "tp")
    val probabilityOfThunder: Int?,
    @Json(name = "txt")
    val txt: String,
    @Json(name = "upt")
    val updateTime: String,
    @StringToIntNullable
    @Json(name = "uv")
    val uvIndex: Int?,
    @StringToIntNullable
    @Json(name = "v")
    val visibility: Int?,
    @Json(name = "wn")
    val windDirection: String,
    @StringToDoubleNullable
    @Json(name = "ws")
    val windSpeed: Double?
)
