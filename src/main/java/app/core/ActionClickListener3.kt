/*
 * Turns a click into one of several actions, chosen by the integer fixed at construction. The
 * actions are showing the ad SDK's privacy options form, logging analytics events, opening the
 * splash, notification settings, notify or location screens, refreshing the news widgets, or
 * requesting a pin of the weather or news widget. Each click reads the context from the clicked
 * view, so every launch starts from whatever context hosts that view. Any id without a branch of
 * its own, including negatives and anything above 13, falls through to the news widget pin.
 */
package app.core

import app.core.AndroidUtilsPush as IntentUtils
import android.app.Activity
import android.content.Intent
import android.view.View
import com.elteren.news.radar.ui.location.EditLocationActivity
import com.elteren.news.radar.ui.me.NotificationSettingsActivity
import com.elteren.news.radar.ui.me.news.NotifyActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import com.elteren.news.radar.widget.WeatherAppWidgetProvider
import com.lanbelor.ads.AmberAdSdk

/**
 * actionId is read on every click and never changes, so one instance always performs the same
 * action.
 */
class ActionClickListener3(val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                AmberAdSdk.getInstance().showUmpPrivacyOptionsForm()
            }

            1 -> {
            }

            2 -> {
            }

            3 -> {
            }

            4 -> {
            }

            5 -> {
                AnalyticsRouter2.trackEvent(
                    AppContainer2.getAnalytics(),
                    "loc_search_click"
                )
            }

            6 -> {
                // Branches 6, 7 and 10 build the identical splash launch with the MAIN referrer
                // and position 3; branch 7 only adds an analytics event before it.
                val context = view.context
                val intent = Intent(context, SplashActivity::class.java)
                IntentUtils.putReferrer(intent, LoginSource.MAIN)
                // Starting an activity from a non-Activity context, such as the application
                // context, requires FLAG_ACTIVITY_NEW_TASK or the platform throws; an Activity
                // context launches into its own task without it.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.putExtra("position", 3)
                context.startActivity(intent)
            }

            7 -> {
                AppContainer2.getAnalytics().trackEvent(
                    "channel_discover_click",
                    arrayOf(Pair("from", "following_null"))
                )
                val context = view.context
                val intent = Intent(context, SplashActivity::class.java)
                IntentUtils.putReferrer(intent, LoginSource.MAIN)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.putExtra("position", 3)
                context.startActivity(intent)
            }

            8 -> {
                val context = view.context
                // Unlike the splash launches, this branch and branch 9 add no NEW_TASK flag, so
                // they start as plain launches from the view's context.
                val intent = Intent(context, NotificationSettingsActivity::class.java)
                intent.putExtra("from", "me")
                context.startActivity(intent)
            }

            9 -> {
                val context = view.context
                context.startActivity(Intent(context, NotifyActivity::class.java))
            }

            10 -> {
                val context = view.context
                val intent = Intent(context, SplashActivity::class.java)
                IntentUtils.putReferrer(intent, LoginSource.MAIN)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.putExtra("position", 3)
                context.startActivity(intent)
            }

            11 -> {
                NewsWidgetHelper.updateAllWidgets(false, true)
            }

            12 -> {
                // The event is logged before the location editor opens, and the referrer marks the
                // launch as coming from the weather screen.
                WeatherAnalytics.logEvent(
                    WeatherConfigHolder.getWeatherConfig(),
                    "weather_locate_click",
                    emptyArray()
                )
                WeatherConfigHolder.getWeatherConfig()
                val context = view.context
                val intent = Intent(context, EditLocationActivity::class.java)
                IntentUtils.putReferrer(intent, LocationReferrer.WEATHER)
                context.startActivity(intent)
            }

            13 -> {
                val context = view.context
                // The analytics event is logged only after the pin request call returns, and it is
                // the same for every outcome of that request.
                AppWidgetPinner.requestPin(context, WeatherAppWidgetProvider::class.java, 37)
                AppContainer2.getAnalytics().trackEvent(
                    "widget_click_add",
                    arrayOf(Pair("from", "activity"), Pair("type", "weather"))
                )
            }

            else -> {
                val context = view.context
                AppWidgetPinner.requestPin(context, NewsAppWidgetProvider::class.java, 38)
                AppContainer2.getAnalytics().trackEvent(
                    "widget_click_add",
                    arrayOf(Pair("from", "activity"), Pair("type", "news"))
                )
            }
        }
    }
}
