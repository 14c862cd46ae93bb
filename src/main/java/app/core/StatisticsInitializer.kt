/*
 * Registers the analytics back ends at app start. The order is Adjust, then Firebase with an
 * EventController, then Facebook with deep-link and referrer reporting, then a permission-state
 * log. Firebase and Facebook are each added to StatisticalManager only after their own setup. In
 * the main process only, AppsFlyer is also started and user properties are set.
 */
package app.core

import android.app.Application

import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.statistical.facebook.FacebookEvent
import com.renrafen.lib.statistical.firebase.FirebaseEvent
import com.elteren.news.radar.App
import com.elteren.news.radar.R

class StatisticsInitializer : AppInitializer {
    override fun initialize(app: App, isMainProcess: Boolean) {
        StatisticalManager.getInstance().enableAdjustAndInit(app, app.getString(R.string.adjust_token))
        FirebaseEvent.getInstance().run {
            addEventController(EventController())
            StatisticalManager.getInstance().addEventAble(this)
        }
        FacebookEvent.getInstance().init(app.applicationContext as Application, app.getString(R.string.facebook_app_id))
        StatisticalManager.getInstance().addEventAble(FacebookEvent.getInstance())
        FacebookEvent.getInstance().sendAnalysisByDeepLink(DeepLinkCallback(4))
        FacebookEvent.getInstance().sendFacebookReferrer()
        logPermissionState()
        // Secondary processes stop here, so they get no AppsFlyer and no device or user
        // properties.
        if (isMainProcess) {
            StatisticalManager.getInstance()
                .initAppsFlyer(app, app.getString(R.string.appsFlyer_token), UserAgentProvider.appsFlyerListener())

            Injection.provideNetwork()
            val info = UserInfoStore.getUserInfo()
            // device_id is set, and the crash reporter user ID is tagged, only when stored user
            // info has a non-null deviceId.
            if (info != null) {
                val deviceId = info.deviceId
                if (deviceId != null) {
                    Injection.provideAnalytics()
                    UserPropertyReporter.setUserProperty("device_id", deviceId)
                    CrashReporter.getInstance().setUserId(deviceId)
                }
            }
            Injection.provideCache()
            Injection.provideAnalytics()
            // zn_first_cvr is set to "Default" on every main-process start, whether or not a
            // device ID was found.
            UserPropertyReporter.setUserProperty("zn_first_cvr", "Default")
        }
    }
}
