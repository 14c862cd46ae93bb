/*
 * Schedules and sends extreme-weather pushes. The period delay comes from the remote alert
 * interval. Each send refreshes the forecast for the user's stored location and then asks
 * PushNotifier for a warning payload and a temperature-forecast payload. Each payload it finds is
 * pushed as its own notification and recorded in one ExtremeWeatherData. If at least one was sent,
 * a copy of the work entity carrying that data is cached for re-push and the result is RESULT_OK;
 * otherwise the result is RESULT_NO_DATA.
 */
package app.core

import com.renrafen.lib.config.GlobalConfig
import com.elteren.news.radar.push.ForecastData
import com.elteren.news.radar.push.TempForecastData
import com.elteren.news.radar.push.WarningData
import com.elteren.news.radar.push.source.ExtremeWeatherData
import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.ui.utils.PushExtras

class WeatherAlertPushTask(name: String, channel: PushChannel2, scenes: Array<PushMode>) : PushChannel(name, channel, scenes) {
    override fun getPeriodDelay(time: Long): Long {
        val pushConfig = RemoteConfigs.getPushRemoteConfig().alertConfig
        // The 60L makes the product a Long, so 15 minutes gives 15 * 60 * 1000 = 900000 ms, which
        // is passed with time to limitDelay.
        return DeviceInfo.limitDelay(time, pushConfig.intervalMinutes * 60L * 1000)
    }

    override suspend fun sendNotification(pushWorkEntity: PushWorkEntity): PushResult {
        val target = PushNotifier
        val scene = pushWorkEntity.scene
        val flowLocation = AppContainer2.accountStore.observeLocations()
        // Only the first location value is read. With no location, the language is "en" and the
        // forecast refresh gets null coordinates. The language mapping is case-sensitive: "en_gb"
        // becomes "en_GB", and any code not listed passes through unchanged.
        val geoLocation = FlowExtensions.firstValue(flowLocation) as GeoLocation?
        val language = when (val locale = geoLocation?.lang ?: "en") {
            "en_US" -> "en"
            "es_us" -> "en"
            "en_ca" -> "en_CA"
            "en_gb" -> "en_GB"
            else -> locale
        }
        // Refreshes the cached forecast for the current location (max age one hour)
        WeatherConfigHolder.displaySettings.getForecast(geoLocation?.lat, geoLocation?.lon, language, true, 3600000L)
        val data = ExtremeWeatherData(null, null)
        var needNotify = false
        // In the TEST scene, both loaders are told that this is a test run.
        val isTest = scene == PushMode.TEST
        val warningData = target.loadWarningPushData(isTest)
        if (warningData != null) {
            needNotify = true
            val warning = WarningData(warningData.title, warningData.description, warningData.forecast)
            data.warningData = warning
            target.pushWarningNotification(GlobalConfig.getInstance().getGlobalContext(), pushType, 3,
                warning, PushExtras(false, true, true, true, "", scene.name, ""),
                DispatchFunction(5, warningData, this))
        }

        // Checked independently of the warning, so one run can send both notifications.
        val forecastData: TempForecastData? = target.loadForecastPushData(isTest)
        if (forecastData != null) {
            needNotify = true
            data.tempForecastData = forecastData
            target.pushForecastNotification(GlobalConfig.getInstance().getGlobalContext(), pushType,
                ForecastData(forecastData.title, forecastData.forecastList, forecastData.type, forecastData.summary),
                PushExtras(false, true, true, true, "", scene.name, ""),
                DispatchFunction(6, forecastData, this))
        }

        return if (needNotify) {
            // The cached copy has zero delay and carries only the payloads sent in this run. When
            // nothing was sent, nothing is cached.
            PushManager.cacheRePush(
                pushWorkEntity.copy(
                    type = "unlock_repush_extreme",
                    tag = "unlock_repush_extreme",
                    delayTime = 0L,
                    data = data
                )
            )
            PushResult.RESULT_OK
        } else {
            PushResult.RESULT_NO_DATA
        }

    }
}
