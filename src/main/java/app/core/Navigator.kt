package app.core

import android.app.Activity
import android.content.Intent
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.region.FirstLoginActivity

/** Where the onboarding screens go on to. */
object Navigator {
    /** The main screen's class name. */
    val MAIN_ACTIVITY: String = MainActivity::class.java.name

    /** After the onboarding: the first login while no user has signed in yet (LibRuntime.runtimeData), else the main screen. */
    @JvmStatic
    fun navigateToMain(activity: Activity) {
        // Already gone on (the ad's outcome came first).
        if (activity.isFinishing) return
        if (AppContainer2.getLibRuntime().runtimeData == null) {
            openFirstLogin(activity)
        } else {
            activity.startActivity(Intent(activity.intent).setClassName(activity, MAIN_ACTIVITY).referrer(LoginSource.SPLASH))
        }
        activity.finish()
    }

    /** The first-login screen, told it comes from the splash (as RadarUtils.handleNotificationIntent starts it). */
    @JvmStatic
    fun openFirstLogin(activity: Activity) {
        activity.startActivity(Intent(activity, FirstLoginActivity::class.java).referrer(LoginSource.SPLASH))
    }
}
