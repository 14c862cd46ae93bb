/*
 * Startup job run by WorkManager: it prepares the app service and returns success at once if data
 * collection has not been accepted. Otherwise it seeds a saved location if needed, deletes news
 * and weather rows older than two days, and then signs in the user. Sign-in needs a usable
 * network, may match the language to the IP country once, refreshes location and categories, waits
 * for the source flag and then checks sources. Only a failed category fetch yields Result.failure;
 * every other early exit reports success.
 */
package com.elteren.news.radar.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.core.AppContainer2
import app.core.CrashReporter
import app.core.MutationCallable
import app.core.PrivacyPolicyUtils
import app.core.PushManager
import app.core.network
import app.core.userIdPrefs
import app.core.DatabaseCoroutines
import app.core.UserAgentProvider
import app.core.WeatherUtils
import app.core.countryToLanguage
import app.core.receiveFirst
import app.core.appService
import app.core.networkMonitor
import app.core.geoRegion
import app.core.ipDataSource
import app.core.updateLocale
import app.core.newsRepository
import app.core.deleteNewsById
import app.core.weatherRepository
import app.core.isNew
import app.core.fetchIpInfo
import app.core.deviceId
import app.core.toLocale
import com.renrafen.lib.appusage.AppUseInfo
import kotlinx.coroutines.delay

class InitWork(val appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        AppContainer2.appService.prepare()
        // Without consent none of the location, purge or sign-in steps below run, yet the job
        // still counts as done.
        if (!PrivacyPolicyUtils.isDataCollectionAccepted()) {
            return Result.success()
        }
        refreshLocationIfNeeded(appContext)
        purgeStaleWeather()
        return initializeUser()
    }

    suspend fun initializeUser(): Result {
        val networkMonitor = AppContainer2.networkMonitor
        val connectivityManager = networkMonitor.connectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        // -1 means there is no usable network
        val networkType = if (activeNetwork != null) {
            // Any RuntimeException from the capability lookup is handled like having no
            // capabilities, which gives -1.
            val capabilities = try {
                connectivityManager.getNetworkCapabilities(activeNetwork)
            } catch (e: RuntimeException) {
                e.printStackTrace()
                null
            }
            if (capabilities != null) networkMonitor.networkType(capabilities) else -1
        } else {
            -1
        }
        val isOnline = networkType != -1
        // Being offline ends the job as success rather than failure.
        if (!isOnline) {
            return Result.success()
        }

        // Read before fetchCategories so it reflects whether a user existed before this run; used
        // below for the reinstall event.
        val isNewUser = AppContainer2.appService.currentUserInfo() == null
        // In region B the language is matched to the IP country once
        if (AppContainer2.cache.geoRegion == "B" && !AppContainer2.cache.hasFirstIpCodeMatch) {
            // A null IP lookup ends the job with success and leaves hasFirstIpCodeMatch false, so
            // the match is tried again on a later run.
            val ipResponse = AppContainer2.locationRepository.ipDataSource.fetchIpInfo()
                ?: return Result.success()
            val geoRegion = ipResponse.country
            val ipCode = countryToLanguage(geoRegion)
            AppContainer2.analytics.trackEvent("ip_country", "name" to geoRegion)
            AppContainer2.analytics.trackEvent("ip_match_country", "name" to ipCode)
            AppContainer2.cache.hasFirstIpCodeMatch = true
            AppContainer2.cache.regionAndLanguage = ipCode
            UserAgentProvider.updateLocale(ipCode.toLocale())
        }
        // Uses regionAndLanguage after the IP match above, so a freshly matched code is already in
        // effect here.
        AppContainer2.locationRepository.refreshLocation(AppContainer2.cache.regionAndLanguage)
        val userResult = AppContainer2.appService.fetchCategories()
        // first_login_result is sent once, on the first run that reaches this point, whether the
        // fetch succeeded or not.
        if (!AppContainer2.cache.hasSentFirstLogin) {
            AppContainer2.cache.hasSentFirstLogin = true
            AppContainer2.analytics.trackEvent("first_login_result", "result" to userResult.isSuccess.toString())
        }
        // Polls once a second until the flag is set; there is no timeout, so the worker stays
        // suspended until then or until it is stopped.
        while (!userIdPrefs.initSourceSuccess) {
            delay(1000)
        }
        AppContainer2.network.checkRemoveSource(userIdPrefs.lastCheckSourceTime)
        AppContainer2.network.checkUpdateSource(userIdPrefs.lastUpdateSourceTime)

        if (userResult.isSuccess) {
            if (isNewUser) {
                // An isNew of 1 marks a fresh install; any other value or a null result counts as
                // a reinstall, e.g. isNew 0 gives is_reinstall true.
                val isReinstall = (userResult.getOrNull()?.isNew ?: 0) != 1
                AppContainer2.analytics.trackEvent("is_reinstall", "result" to isReinstall.toString())
            }
            // Read again after the fetch so the device id from this login is the one used.
            val userInfo = AppContainer2.appService.currentUserInfo()
            userInfo?.deviceId?.let {
                //每次登录的时候，都应该给赋值一个device id
                AppContainer2.analytics.setUserProperty("device_id", it)
                CrashReporter.get().setDeviceId(it)
            }
            PushManager.init(appContext, false)
            return Result.success()
        }
        // Only reached when fetchCategories failed.
        return Result.failure()
    }

    /**
     * 没有保存的位置时，加载并保存一个位置
     */
    suspend fun refreshLocationIfNeeded(context: Context) {
        val isOneDaysEnter =
            AppUseInfo.getInstance().hasUpdate(context)
        val locationRepository = AppContainer2.locationRepository
        val savedLocation = locationRepository.observeLocations().receiveFirst()
        // A location is loaded only when hasUpdate is true and the first value from
        // observeLocations is null.
        if (!isOneDaysEnter || savedLocation != null) {
            return
        }
        val geoLocation = locationRepository.loadPopularLocations(AppContainer2.cache.regionAndLanguage)
        locationRepository.saveLocation(geoLocation)
    }

    suspend fun purgeStaleWeather() {
        // 48 * 60 * 60 * 1000 = 172,800,000 ms, small enough for Int arithmetic before it is
        // subtracted from the Long time.
        val twoDaysAgo = System.currentTimeMillis() - 48 * 60 * 60 * 1000
        // The same cutoff is used for both the news and the weather deletion.
        AppContainer2.newsRepository.deleteNewsById(twoDaysAgo)
        val weatherDao = WeatherUtils.weatherRepository().weatherDao
        DatabaseCoroutines.execute(weatherDao.database, MutationCallable(weatherDao, twoDaysAgo, 4))
    }
}
