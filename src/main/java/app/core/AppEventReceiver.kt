/*
 * Handles app broadcasts in one of two ways, chosen once by the constructor's mode. Mode 0 handles
 * push actions: a refresh action records an event and asks PushManager to refresh the resident
 * news scene, while a delete action removes the push, cancels its full-screen notification,
 * records a removal event built from the intent extras, and then removes the stored entry. Any
 * other mode handles ad test broadcasts, either setting Flags.pending or opening the AppLovin
 * mediation debugger by reflection. The mode never changes after construction, so each instance
 * follows one branch only.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.applovin.sdk.AppLovinSdk
import com.lanbelor.ads.AmberAdSdk
import app.core.Flags.INSTANCE as Flags

class AppEventReceiver(private val mode: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (mode) {
            0 -> {
                // Mode 0 requires a non-null intent, because it is dereferenced with !! before any
                // check.
                LoggerHolder.instance.log("LocalReceiver " + intent!!.action)
                val action = intent.action
                if (action != null) {
                    // The hash code only narrows the choice; each branch then compares the full
                    // string, so an action with the same hash but different text matches nothing.
                    when (action.hashCode()) {
                        -1476915998 -> if (action == "com.elteren.news.global.br.resident_refresh") {
                            AppContainer.analytics.trackEvent("push_refresh", "channel" to "resident_news_push")
                            PushManager.notifyScene("resident_news_push", PushMode.REFRESH)
                        }

                        -299909657 -> if (action == "action_push_delete") {
                            // A missing push_id extra gives -1, and that value still reaches both
                            // removal calls and the notification cancel.
                            val pushId = intent.getIntExtra("push_id", -1)
                            val channelId = intent.getStringExtra("push_type")
                            // Without a push_type extra nothing is removed or recorded.
                            if (channelId != null) {
                                val ifMax = intent.getStringExtra("if_max")
                                // A missing short_id gives 0, and only positive values are added
                                // to the event parameters.
                                val shortLink = intent.getLongExtra("short_id", 0L)
                                val typeMorning = intent.getStringExtra("type_morning")
                                val scene = intent.getStringExtra("scene")
                                
                                // The push is removed and its notification cancelled before the
                                // event is recorded; removeEntryById runs last.
                                PushManager.removePushById(pushId, channelId)
                                FullScreenPushHelper.cancelNotification(pushId)
                                
                                // LinkedHashMap keeps insertion order, so parameters appear as
                                // channel, scene, if_max, short_id, type_morning, is_lock_screen,
                                // skipping any that are absent.
                                val params = LinkedHashMap<String, String>()
                                params["channel"] = channelId
                                if (scene != null) params["scene"] = scene
                                if (ifMax != null) params["if_max"] = ifMax
                                if (shortLink > 0) params["short_id"] = shortLink.toString()
                                if (typeMorning != null) params["type_morning"] = typeMorning
                                // For example, type_morning "" is still stored above as an empty
                                // value but gives is_lock_screen "false"; only a non-empty value
                                // gives "true".
                                params["is_lock_screen"] = (!typeMorning.isNullOrEmpty()).toString()

                                // The map entries become a vararg of pairs, matching the pair form
                                // of trackEvent used for the refresh event.
                                AppContainer.analytics.trackEvent("push_remove", *params.entries.map { it.toPair() }.toTypedArray())
                                
                                PushManager.removeEntryById(pushId, channelId)
                            }
                        }
                    }
                }
            }
            else -> {
                if (intent != null) {
                    val action = intent.action
                    if ("com.lanbelor.ads.test.global_configuration" == action) {
                        if (intent.hasExtra("disable_ads_cache")) {
                            // The flag changes only when the extra is present, so a broadcast
                            // without it leaves the previous value in place.
                            Flags.pending = intent.getBooleanExtra("disable_ads_cache", false)
                            AdLogger.logInfo(AdLogText.newStringBuilder("up0", "=>isDisableAdsCacheMode:").append(Flags.pending).toString())
                        }
                    } else if ("com.lanbelor.ads.test.show_debugger" == action && intent.hasExtra("platform")) {
                        val platform = intent.getStringExtra("platform")
                        // Without a context, or when test ads are off, the request is ignored
                        // without logging.
                        if (context != null && AmberAdSdk.getInstance().isTestAd()) {
                            try {
                                // The hash check is followed by a string comparison; any other
                                // platform value only logs a message.
                                if (platform!!.hashCode() == 1179703863 && platform == "applovin") {
                                    val sdkClass = AppLovinSdk::class.java
                                    val version = AppLovinSdk.VERSION
                                    // getInstance(Context) is looked up by reflection and invoked
                                    // as a static method; the instance it returns is then the
                                    // receiver for showMediationDebugger.
                                    val method = sdkClass.getDeclaredMethod("getInstance", Context::class.java)
                                    val method2 = sdkClass.getDeclaredMethod("showMediationDebugger")
                                    method2.invoke(method.invoke(sdkClass, context))
                                    AdLogger.logConfig("up0" + "=> show applovin debugger", null)
                                } else {
                                    AdLogger.logConfig("up0" + "=> no platform specified", null)
                                }
                            } catch (e: ReflectiveOperationException) {
                                e.printStackTrace()
                                AdLogger.logConfig("up0" + "=> some error occurred when show debugger", e)
                            }
                        }
                    }
                }
            }
        }
    }
}

/** The push-action receiver App registers at start (stage 9, mode 0). */
typealias PushActionReceiver = AppEventReceiver
