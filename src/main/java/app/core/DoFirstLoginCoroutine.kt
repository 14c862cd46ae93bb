/*
 * Runs the first login: optional IP-based region setup, then a location refresh, login, source and
 * channel loading, and post-login analytics and push setup. Every step runs inside one try. The
 * method returns the login Result, or a shared failure Result if any step throws or a load fails.
 * Cancellation is rethrown so coroutine cancellation still propagates. Before the loads, it
 * suspends until source settings report initialization, polling once per second.
 */
package app.core

import info.garlalix.news.datasource.network.model.NetworkUserInfo
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class DoFirstLoginCoroutine {
    suspend fun run(): Result<NetworkUserInfo> {
        // One failure value is reused for every error path, including the early return when the IP
        // lookup gives null.
        val loginError = Result.failure<NetworkUserInfo>(Exception("login error"))
        var result = loginError
        try {
            // Country detection from the IP address only runs for the "B" variant.
            if ("Default" == "B" && !AppContainer2.getSettings().hasFirstIpCodeMatch) {
                val response = AppContainer2.getAccountStore().ipApi.fetchIpInfo()
                    ?: return loginError
                val country = response.country
                val mapCountryToLanguage = WeatherUtils.mapCountryToLanguage(country)
                AppContainer2.getAnalytics()
                    .trackEvent("ip_country", Pair("name", country))
                AppContainer2.getAnalytics()
                    .trackEvent("ip_match_country", Pair("name", mapCountryToLanguage))
                // The flag is set before storing the region, so later runs skip this block.
                AppContainer2.getSettings().hasFirstIpCodeMatch = true
                AppContainer2.getSettings().setRegionAndLanguage(mapCountryToLanguage)
                UserAgentProvider.applyLocale(WeatherUtils.toLocale(mapCountryToLanguage))
                AppContainer2.getSettings().getRegionAndLanguage()
            }
            // Read after the block so that a region set from the IP lookup is used for the
            // location refresh.
            val regionAndLanguage = AppContainer2.getSettings().getRegionAndLanguage()
            AppContainer2.getAccountStore().refreshLocation(regionAndLanguage)
            result = AppContainer2.getRepository().login()
            // The first-login event is sent once, guarded by a settings flag, whether login
            // succeeded or not.
            if (!AppContainer2.getSettings().hasSentFirstLogin) {
                AppContainer2.getSettings().hasSentFirstLogin = true
                AppContainer2.getAnalytics()
                    .trackEvent(
                        "first_login_result",
                        Pair("result", result.isSuccess.toString())
                    )
            }
            // Waits with no upper bound; it loops for as long as the initialized flag stays false.
            while (!AppServices.getSourceSettings().isSourceInitialized) {
                delay(1000L)
                AppLogger.tag("haoyu")
                AppLogger.d("wait init source")
            }
            // A failed login, or a failed source or channel load, becomes an IOException so the
            // catch maps it to loginError. The login's own error is replaced in that case.
            if (result.isFailure) {
                throw IOException()
            }
            if (!AppContainer2.getRepository().loadSources(SyncTimes.sourceSyncTime()).isSuccess) {
                throw IOException()
            }
            if (!AppContainer2.getRepository().loadChannels(SyncTimes.channelSyncTime())) {
                throw IOException()
            }
            // Failures have already thrown above, so this block runs after each successful login
            // and load.
            if (result.isSuccess) {
                val userInfo = result.getOrNull()
                // A missing isNewUser counts as 0, and any value other than 1 is reported as a
                // reinstall.
                val newUserFlag = userInfo?.isNewUser ?: 0
                val currentUser = AppContainer2.getRepository().getUserInfo().getOrNull()
                if (currentUser != null) {
                    val deviceId = currentUser.deviceId
                    if (deviceId != null) {
                        AppContainer2.getAnalytics().setUserProperty("device_id", deviceId)
                        CrashReporter.get().setUserId(deviceId)
                    }
                }
                val isReinstall = newUserFlag != 1
                AppContainer2.getAnalytics()
                    .trackEvent(
                        "is_reinstall",
                        Pair("result", isReinstall.toString())
                    )
                PushManager.init(AppContainer2.getApplication(), false)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            // Any other exception, including from analytics or push setup, turns the result into
            // loginError.
            result = loginError
        }
        AppLogger.tag("haoyu")
        AppLogger.d("doFirstLogin $result  end")
        return result
    }
}
