package info.garlalix.weather.model

import info.garlalix.utils.parse.annotation.StringToDoubleNullable
import info.garlalix.utils.parse.annotation.StringToIntNullable
import com.squareup.moshi.Json as cN
import com.squareup.moshi.JsonClass as lN

/**
 * Fields tagged StringToIntNullable or StringToDoubleNullable are read from strings. "" becomes
 * null, and so does an int field holding something like "3.5". Null is written back as "". The
 * other String fields keep the raw text.
 */
@lN(generateAdapter = true)
data class NetWorkDailyForecast(
    @StringToIntNullable
    @cN(name = "ca")
    val cloudAvg: Int?,
    @StringToIntNullable
    @cN(name = "dl")
    val dayLength: Int?,
    @cN(name = "dt")
    val observationTime: String,
    @cN(name = "dts")
    val observationTimestamp: Long,
    @StringToIntNullable
    @cN(name = "mp")
    val moonPhase: Int?,
    @cN(name = "mrise")
    val monRise: String,
    @cN(name = "mset")
    val monSet: String,
    @StringToIntNullable
    @cN(name = "p")
    val pressure: Int?,
    @StringToIntNullable
    @cN(name = "pp")
    val probabilityOfPrecipitation: Int?,
    @StringToDoubleNullable
    @cN(name = "pr")
    val precipitation: Double?,
    @StringToIntNullable
    @cN(name = "rh_avg")
    val humidityAvg: Int?,
    @cN(name = "rise")
    val sunRise: String,
    @cN(name = "s")
    val forecastNumber: String,
    @cN(name = "set")
    val sunSet: String,
    @StringToIntNullable
    @cN(name = "time_tag")
    val timeTag: Int?,
    @StringToIntNullable
    @cN(name = "tn")
    val lowTemperature: Int?,
    @StringToIntNullable
    @cN(name = "tp")
    val probabilityOfThunder: Int?,
    @StringToIntNullable
    @cN(name = "tx")
    val highTemperature: Int?,
    @cN(name = "txt")
    val txt: String,
    @cN(name = "upt")
    val updateTime: String,
    @StringToIntNullable
    @cN(name = "uv")
    val uvIndex: Int?,
    @cN(name = "wn")
    val windDirection: String,
    @StringToDoubleNullable
    @cN(name = "wsx")
    val windSpeed: Double?
)
