package app.core

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.PowerManager

/** Activity callbacks with nothing to do by default (ActivityLifecycleTracker overrides what it counts). */
abstract class SimpleActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

/** The lifecycle tracker's checks (imported there as ContextHolder). */
object LifecycleChecks {
    private val adPackages = listOf(
        "com.lanbelor.ads.", "com.google.android.gms.ads.", "com.applovin.", "com.facebook.ads.",
        "com.inmobi.", "com.vungle.", "com.unity3d.", "com.mbridge.", "com.bytedance."
    )

    /** The ad SDKs' screens are not the app's: they neither open nor close a session. */
    @JvmStatic
    fun isIgnoredComponent(component: ComponentName?): Boolean {
        val name = component?.className ?: return false
        return adPackages.any { name.startsWith(it) }
    }
}

/** The app went to the background (every activity stopped with the screen on). */
class AppBackgroundEvent

/** The event bus's flow of the ad events (PushEvent), which keeps the last one. */
fun SharedEventBus.instance(): SharedEventFlow = withSticky()

/** FirstAdCallback's name for the ad events' flow. */
fun SharedEventBus.get(): SharedEventFlow = withSticky()

/** The event bus's flow of the events of [type]. */
fun SharedEventBus.get(type: Class<*>): SharedEventFlow = getFlow(type)

/** The screen is on and interactive. */
val Context.isScreenInteractive: Boolean
    get() = (getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive

/** The app-open report's flag: set once the open of a session was reported. */
class ReportFlags {
    var hasReported = false
}

private val featureFlagsLazy = lazy { ReportFlags() }

val AppContainer2.featureFlags
    get() = featureFlagsLazy
