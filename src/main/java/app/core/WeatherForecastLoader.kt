/*
 * Builds a WeatherForecast for one coordinate pair by fetching the main weather response and the
 * air quality index concurrently in the given scope, then converting the raw response into the
 * forecast model types. The weather response decides the outcome: a missing response or any status
 * other than ok yields null, while a missing air quality result only leaves aqi null. Timestamps
 * and the time zone offset are multiplied by 1000 along the way. The location's id and the current
 * wall-clock time are stamped onto the result.
 */
package app.core

import info.garlalix.weather.model.CurrentForecast
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.model.WarningForecast
import info.garlalix.weather.model.WeatherForecast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class WeatherForecastLoader(
    val repository: WeatherRepository,
    val latitude: Double,
    val longitude: Double,
    val locationName: String
) {

    suspend fun load(scope: CoroutineScope): WeatherForecast? {
        // Both jobs are started before either is awaited, so the air quality request runs while
        // the weather response is still loading.
        val locationJob = scope.async(
            block = { LocationFetchLambda(repository, latitude, longitude, locationName)() }
        )
        val aqiJob = scope.async(
            block = { repository.remoteDataSource.fetchAqi(latitude, longitude) }
        )
        val rawWeatherResponse = locationJob.await()
        // The status check ignores case, so OK and Ok pass as well as ok.
        if (rawWeatherResponse != null && rawWeatherResponse.status.equals(
                "ok",
                ignoreCase = true
            )
        ) {
            val currentForecast = rawWeatherResponse.currentForecast
            // The same offset is copied into every current, hourly and daily entry and into
            // timeZoneOffsetMills, each time multiplied by 1000; for example, an offset of 3600
            // becomes 3600000.
            val timezone = rawWeatherResponse.location.timeZoneOffset
            val currentWeatherData = CurrentForecast(
                currentForecast.cloudCover,
                currentForecast.observationTimestamp * 1000L,
                timezone * 1000,
                currentForecast.pressure,
                currentForecast.precipitationOverSix,
                currentForecast.humidity,
                currentForecast.forecastNumber,
                currentForecast.temperature,
                currentForecast.dewPoint,
                currentForecast.realFeel,
                currentForecast.txt,
                currentForecast.uvIndex,
                currentForecast.visibility,
                currentForecast.windDirection,
                currentForecast.windSpeed
            )
            val weatherForecastsHourly = ArrayList<HourlyForecast>()
            // Entries are converted one to one in response order, so an empty hourly list gives an
            // empty result list rather than null.
            rawWeatherResponse.hourlyForecast.forEach { hForecast ->
                val weatherHourItem = HourlyForecast(
                    hForecast.cloudCover,
                    hForecast.observationTimestamp * 1000L,
                    timezone * 1000,
                    hForecast.pressure,
                    hForecast.probabilityOfPrecipitation,
                    hForecast.precipitation,
                    hForecast.humidity,
                    hForecast.forecastNumber,
                    hForecast.temperature,
                    hForecast.dewPoint,
                    hForecast.realFeel,
                    hForecast.timeTag,
                    hForecast.probabilityOfThunder,
                    hForecast.txt,
                    hForecast.updateTime,
                    hForecast.uvIndex,
                    hForecast.visibility,
                    hForecast.windDirection,
                    hForecast.windSpeed
                )
                weatherForecastsHourly.add(weatherHourItem)
            }

            val weatherForecastsDaily = ArrayList<DailyForecast>()
            // Daily pressure, when present, is multiplied by 1.333 and truncated, so 1000 becomes
            // 1333, and a null pressure stays null. The other daily fields pass through unchanged
            // apart from the timestamp scaling.
            rawWeatherResponse.dailyForecast.forEach { e ->
                val dayItem = DailyForecast(
                    e.cloudAvg,
                    e.dayLength,
                    e.observationTimestamp * 1000L,
                    timezone * 1000,
                    e.moonPhase,
                    e.monRise,
                    e.monSet,
                    e.pressure?.let { (it * 1.333f).toInt() },
                    e.probabilityOfPrecipitation,
                    e.precipitation,
                    e.humidityAvg,
                    e.sunRise,
                    e.forecastNumber,
                    e.sunSet,
                    e.lowTemperature,
                    e.probabilityOfThunder,
                    e.highTemperature,
                    e.txt,
                    e.uvIndex,
                    e.windDirection,
                    e.windSpeed
                )
                weatherForecastsDaily.add(dayItem)
            }

            val warning = rawWeatherResponse.warningForecast
            // Warning fields are copied unchanged, including both the local and UTC start and end
            // times.
            val warningForecast = WarningForecast(
                warning.organization,
                warning.startTime,
                warning.startTimeUTC,
                warning.endTime,
                warning.endTimeUTC,
                warning.type,
                warning.number,
                warning.grade,
                warning.text
            )

            // Awaited only after all conversion is done. aqi is null when the call returns null or
            // carries no data.
            val aqiResponse = aqiJob.await()
            val aqi = aqiResponse?.data?.aqi

            // updateTimeMills is the device clock at the moment of building, independent of any
            // time in the response.
            return WeatherForecast(
                currentForecast = currentWeatherData,
                hourlyForecast = weatherForecastsHourly,
                dailyForecast = weatherForecastsDaily,
                warningForecast = warningForecast,
                aqi = aqi,
                lat = latitude,
                lon = longitude,
                lid = rawWeatherResponse.location.lid,
                timeZoneOffsetMills = rawWeatherResponse.location.timeZoneOffset * 1000,
                updateTimeMills = System.currentTimeMillis()
            )
        } else {
            return null
        }
    }
}
