/*
 * Acts on an ad outcome in one of three flows picked by kind: after the privacy screen, opening a
 * push card's news, or leaving the summary screen. onResult does the navigation and clears
 * isActive, while onAdClose posts an event only in flow 0. In flow 0, if the activity has not yet
 * started, the outcome is kept in result and the callback is handed to the activity instead of
 * navigating.
 */
package app.core

import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.region.NewPrivacyActivity
import info.garlalix.news.model.News

class NavigationCallback(
    val kind: Int,
    @field:JvmField var result: Any?,
    val target: Any?
) : Analytics() {

    constructor(activity: NewPrivacyActivity) : this(0, null, activity)

    /** The privacy notice's names: the kept outcome and the screen. */
    var payload: Any?
        get() = result
        set(value) {
            result = value
        }

    val host: Any?
        get() = target

    /** Still waiting for the ad's outcome. */
    var isActive = true

    /** The ad did not come in time: on as without an ad. */
    fun onAdLoadFailure() = onResult(false)

    override fun onResult(adShown: Boolean) {
        isActive = false
        when (kind) {
            0 -> {
                val activity = target as NewPrivacyActivity
                val started = activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

                LoggerHolder.logger.tag("zhoulan")
                LoggerHolder.logger.d("first ad trigger $adShown, isStarted=$started")

                if (!started) {
                    this.result = adShown
                    activity.adHelper = this
                } else {
                    Analytics2.openFirstLogin(activity)
                    activity.finish()

                    // Without a shown ad, onAdClose is called directly so the push event is still
                    // posted.
                    if (!adShown) {
                        onAdClose()
                    }
                }
            }
            1 -> {
                // In flow 1, result must be an AdapterScope whose item is a PushCardItem, and
                // target must be a News; other types throw ClassCastException.
                val scope = result as AdapterScope
                val context = scope.context
                val push = scope.item() as PushCardItem

                PushCardKt.openNews(context, target as News, push.source, 24)
            }
            else -> {
                // The rate dialog flag starts as the opposite of adShown and is forced to true
                // before going home.
                RateDialog.rateDialogShown = !adShown
                // result is compared as a string; null or any other value makes the activity just
                // finish.
                val isHome = result as String? == "s_click_home"

                val activity2 = target as SummaryActivity
                if (isHome) {
                    Analytics2.logEvent(AppContainer.analytics(), "news_overview_home")

                    RateDialog.rateDialogShown = true
                    val intent = Intent(activity2, com.elteren.news.radar.ui.main.MainActivity::class.java)
                    activity2.startActivity(intent)
                } else {
                    activity2.finish()
                }
            }
        }
    }

    override fun onAdClose() {
        when (kind) {
            0 -> SharedEventBus.instance().post(
                PushEvent("27642", LoginSource.NEW_USER_LOCATION)
            )
        }
    }
}
