/*
 * One click listener serves many list rows, and the integer mode fixed at construction picks what
 * a tap does. Each branch reads the bound row through scope, either by casting scope.item() to the
 * row's model or by casting scope.holder to its view binding. It then logs analytics, starts a
 * screen, runs the row's retry action or forwards the tap to another button. Every cast is
 * unchecked, so the mode must match the row bound to scope, or the tap throws ClassCastException.
 * Any mode not listed falls to the else branch, which forwards the tap to the share button.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.renrafen.lib.net.NetUtil
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.follow.FollowingActivity
import com.elteren.news.radar.ui.home.detail.DetailActivity
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.me.news.MeReadActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import app.core.ActivityResultRegistry as ResultCallbackRegistry
import app.core.AnalyticsEvents
import app.core.AnalyticsEvents as ShortTvBannerLog
import app.core.ErrorRowBinding as HomeTabBinding

/**
 * scope supplies the bound row, its binding and a context, and mode stays fixed for this
 * listener's lifetime.
 */
internal class ClickHandler2(
    private val scope: AdapterScope,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            // The tap is handed to the card's own button, so whatever listener that button holds
            // does the work.
            0 -> (scope.holder as ItemAccessNotificationBinding).button.callOnClick()
            1 -> {
                AnalyticsEvents.logEvent(AppContainer2.analytics, "noti_access_card_yes")
                // The same articleId is used both for tracking and as the key for the stored
                // result callback.
                NotificationPermissionTracker.trackSysNotiPage((scope.item() as NotificationAccessCard).articleId)

                val callback =
                    ResultCallbackRegistry.activityResults[(scope.item() as NotificationAccessCard).articleId]
                // If no callback is registered under that articleId, the safe call skips it and
                // the tap only logs and tracks.
                callback?.accept(IntentFactory.checkBackIntent(scope.context))
            }

            2 -> {
                val context = v.context
                val website = (scope.item() as PostItem).news.website
                val intent = Intent(context, DetailActivity::class.java)
                // The item's website string is passed as the intent's data URI; an empty string
                // still starts DetailActivity.
                intent.data = Uri.parse(website)
                context.startActivity(intent)
            }

            // This retry runs with no connectivity check, unlike modes 4, 12 and 14.
            3 -> (scope.item() as EditLocationError).onRetry()

            4 -> {
                if (NetUtil.isNetAvailable(scope.context)) {
                    (scope.item() as ErrorUiState).onRetry()
                } else {
                    // When offline no retry is attempted, and the user must tap again after
                    // reconnecting.
                    AndroidUtils.openWirelessSettings(scope.context)
                }
            }

            5 -> {
                val clickCount = AppContainer2.cache.shortTvClickCount
                // The stored counter goes up by one on each open, for example from 4 to 5, before
                // the item is opened.
                AppContainer2.cache.shortTvClickCount = clickCount + 1
                val source = (scope.item() as FooterItem).source.let {
                    // Only "overview" is rewritten to "banner"; every other source is passed
                    // unchanged.
                    if (it == "overview") "banner" else it
                }
                Checks.openItem(
                    v.context,
                    (scope.item() as FooterItem).news,
                    source
                )
            }

            6 -> {
                val source = (scope.item() as FooterItem).source
                // This close logs the item's news id, while mode 7 logs 0L for the same event.
                ShortTvBannerLog.logCloseShortTvBanner((scope.item() as FooterItem).news.id, source)
                // Posting on the shared bus lets any subscriber to ShortTvCloseEvent react to this
                // banner's news.
                SharedEventBus.getFlow(ShortTvCloseEvent::class.java).post(
                    ShortTvCloseEvent((scope.item() as FooterItem).news)
                )
            }

            7 -> {
                ShortTvBannerLog.logCloseShortTvBanner(0L, (scope.item() as FooterItem).source)
                SharedEventBus.getFlow(ShortTvCloseEvent::class.java).post(
                    ShortTvCloseEvent((scope.item() as FooterItem).news)
                )
            }

            8 -> {
                AppContainer2.analytics.logEvent(
                    "channel_discover_click",
                    Pair("from", "home_yes"),
                )
                // Open the main screen through the splash screen at the given position
                val context = v.context
                val intent = Intent(context, SplashActivity::class.java)
                AndroidUtils.putLaunchSource(intent, LoginSource.MAIN)
                if (context !is Activity) {
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.putExtra("position", 3)
                // The flag choice above checks v.context, but the start goes through
                // scope.context.
                scope.context.startActivity(intent)
            }

            9 -> {
                val intent = Intent(scope.context, FollowingActivity::class.java)
                // Mode 10 passes the same "homebar" origin to openChannel.
                intent.putExtra("from", "homebar")
                scope.context.startActivity(intent)
            }

            10 -> {
                openChannel(scope.context, (scope.item() as PostItem).news, "homebar")
            }

            11 -> {
                // 错误界面在"已读历史"页面和"收藏历史"页面被打开时，分别打不同的点
                if (scope.context is MeReadActivity) {
                    AnalyticsEvents.logEvent(AppContainer2.analytics, "me_read_readNews")
                } else {
                    AnalyticsEvents.logEvent(AppContainer2.analytics, "me_bookmark_readNews")
                }
                val intent = Intent(scope.context, MainActivity::class.java)
                scope.context.startActivity(intent)
                // The RadarEvent is posted only after MainActivity has been asked to start.
                SharedEventBus.getFlow(RadarEvent::class.java).post(RadarEvent())
            }

            12 -> {
                if (NetUtil.isNetAvailable(scope.context)) {
                    (scope.item() as ErrorUiState).onRetry()
                } else {
                    AndroidUtils.openWirelessSettings(scope.context)
                    // Apart from this log event, the behaviour matches mode 4.
                    AnalyticsEvents.logEvent(AppContainer2.analytics, "no_net_check")
                }
            }

            13 -> (scope.holder as FirstNewsChildBinding).actionButton.callOnClick()

            14 -> {
                val netAvailable = NetUtil.isNetAvailable(scope.context)
                val isDiscovery =
                    (scope.holder as HomeTabBinding).label.text == scope.getString(R.string.discover)
                if (isDiscovery) {
                    if (netAvailable) {
                        // Same launch as mode 8, except the event reports "home_no" and needs a
                        // connection first.
                        AppContainer2.analytics.logEvent(
                            "channel_discover_click",
                            Pair("from", "home_no"),
                        )
                        val context = v.context
                        val intent = Intent(context, SplashActivity::class.java)
                        AndroidUtils.putLaunchSource(intent, LoginSource.MAIN)
                        if (context !is Activity) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        intent.putExtra("position", 3)
                        context.startActivity(intent)
                    } else {
                        AndroidUtils.openWirelessSettings(scope.context)
                    }
                } else {
                    if (netAvailable) {
                        (scope.item() as ErrorUiState).onRetry()
                    } else {
                        AndroidUtils.openWirelessSettings(scope.context)
                    }
                }
            }

            else -> (scope.holder as SecondNewsChildBinding).shareButton.callOnClick()
        }
    }
}
