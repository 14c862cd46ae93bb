/*
 * Moshi model of one day's forecast, mapping short JSON keys to readable properties. Properties
 * tagged StringToIntNullable or StringToDoubleNullable arrive as strings and pass through the
 * matching adapter, so an empty or non-numeric value becomes null. The untagged String and Long
 * properties are non-null, so the generated adapter fails when one of them is missing or null.
 */
package info.garlalix.weather.model

import info.garlalix.utils.parse.annotation.StringToDoubleNullable
import info.garlalix.utils.parse.annotation.StringToIntNullable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi codegen builds the adapter at compile time instead of using
 * reflection. The Moshi instance still needs both string adapters added to resolve the qualifiers.
 */
@JsonClass(generateAdapter = true)
data class NetWorkDailyForecast(
    @StringToIntNullable
    @Json(name = "ca")
    val cloudAvg: Int?,
    @StringToIntNullable
    @Json(name = "dl")
    val dayLength: Int?,
    @Json(name = "dt")
    val observationTime: String,
    @Json(name = "dts")
    val observationTimestamp: Long,
    @StringToIntNullable
    @Json(name = "mp")
    val moonPhase: Int?,
    @Json(name = "mrise")
    val monRise: String,
    @Json(name = "mset")
    val monSet: String,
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
    @Json(name = "rh_avg")
    val humidityAvg: Int?,
    @Json(name = "rise")
    val sunRise: String,
    @Json(name = "s")
    val forecastNumber: String,
    @Json(name = "set")
    val sunSet: String,
    @StringToIntNullable
    @Json(name = "time_tag")
    val timeTag: Int?,
    @StringToIntNullable
    @Json(name = "tn")
    val lowTemperature: Int?,
    @StringToIntNullable
    @Json(name = "tp")
    val probabilityOfThunder: Int?,
    @StringToIntNullable
    @Json(name = "tx")
    val highTemperature: Int?,
    @Json(name = "txt")
    val txt: String,
    @Json(name = "upt")
    val updateTime: String,
    @StringToIntNullable
    @Json(name = "uv")
    val uvIndex: Int?,
    @Json(name = "wn")
    val windDirection: String,
    @StringToDoubleNullable
    @Json(name = "wsx")
    val windSpeed: Double?
)
