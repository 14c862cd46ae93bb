package app.core

import android.app.Activity
import android.content.Intent
import com.elteren.news.radar.ui.region.FirstLoginActivity

/** Where the onboarding screens go on to. */
object Navigator {
    /** The main screen, started by name: it is the main-screen side's class. */
    const val MAIN_ACTIVITY = "com.elteren.news.radar.ui.main.MainActivity"

    /** After the onboarding: the first login while no user has signed in yet (LibRuntime.runtimeData), else the main screen. */
    @JvmStatic
    fun navigateToMain(activity: Activity) {
        if (AppContainer2.getLibRuntime().runtimeData == null) {
            Analytics2.openFirstLogin(activity)
        } else {
            activity.startActivity(Intent(activity.intent).setClassName(activity, MAIN_ACTIVITY).referrer(LoginSource.SPLASH))
        }
        activity.finish()
    }
}

/** The first-login screen, told it comes from the splash (as RadarUtils.handleNotificationIntent starts it). */
fun Analytics2.Companion.openFirstLogin(activity: Activity) {
    activity.startActivity(Intent(activity, FirstLoginActivity::class.java).referrer(LoginSource.SPLASH))
}

/** The location guide's way on: as the privacy notice's (Navigator.navigateToMain). */
fun Analytics2.Companion.launch(activity: Activity) = Navigator.navigateToMain(activity)
