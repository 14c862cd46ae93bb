/*
 * Checks login through the repository and, only while the scope is still active, clears the shared
 * login job. On success it reuses the activity's own intent to open the main screen and finishes
 * the activity; otherwise it turns loading off.
 */
package app.core

import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.region.FirstLoginActivity

internal suspend fun LoginCheckCoroutine(
    scope: HasCoroutineContext, repository: LoginRepository, activity: FirstLoginActivity
) {
    val result = repository.checkLogin()
    // Stops before touching the activity or the shared job if the scope was cancelled during the
    // suspended check.
    if (!ScopeChecks.isScopeActive(scope)) return
    AppLogger.tag("devlog")
    AppLogger.d("checkLoginResult get： $result")
    AppContainer.loginJob = null
    if (result.isSuccess) {
        val referrerIdx = activity.intent.getIntExtra("zipNews.referrer", -1)
        // A stored index of 2 selects the third LoginSource constant, while the default of -1
        // means there is no referrer.
        val referrer = if (referrerIdx >= 0) {
            LoginSource.values()[referrerIdx]
        } else {
            null
        }
        // Reuse the incoming intent so its extras are forwarded to the main screen
        val mainIntent = activity.intent.setClass(activity, MainActivity::class.java).apply {
            if (referrer == null) {
                referrer(LoginSource.SPLASH)
            }
        }
        AppContainer.accountManager().onLoggedIn()
        activity.startActivity(mainIntent)
        activity.finish()
    } else {
        // Report the loading page view only once per activity
        if (!activity.loadingReported) {
            EventTracker.track(AppContainer.appContext(), "login_loading_pv")
            activity.loadingReported = true
        }
        activity.setLoadingState(false)
    }
}
