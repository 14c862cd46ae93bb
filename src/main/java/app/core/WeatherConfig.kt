package app.core

/** The weather library's configuration, set by stage 4 (kind 19). */
class WeatherConfig(val kind: Int) {
    companion object {
        /** An activity restarts after the app was in the background: the open is reported as "recent". */
        @JvmStatic
        fun isAppOpenEnabled(): Boolean = ActivityLifecycleTracker.wasBackgrounded
    }
}

object WeatherSettings {
    @JvmStatic
    var config: WeatherConfig? = null
}

/** BaseNewsActivity's name for the same check (WeatherConfig.isAppOpenEnabled). */
object CoroutinesRoom {
    @JvmStatic
    fun isEnabled(): Boolean = WeatherConfig.isAppOpenEnabled()
}
