package app.core

/*
 * Stage 10's ad switch and listener (AppInitTask). No body of these is in the tree under another
 * name; they are written in their smallest form from that call.
 */

/** Whether ads are shown at all: there is no paid (ad-free) state in this build, so always. */
object SummaryAdConfig {
    @JvmStatic
    fun shouldShowAds(): Boolean = true
}

/** The ad on/off switch the start-up sets once. */
class AdSettings {
    var adEnabled = true

    companion object {
        private val instance = AdSettings()

        @JvmStatic
        fun getInstance(): AdSettings = instance
    }
}

/** The app's listener of ad events, registered once (one instance counts as any other). */
class SummaryAdListener {
    override fun equals(other: Any?): Boolean = other is SummaryAdListener

    override fun hashCode(): Int = SummaryAdListener::class.hashCode()
}

/** Holds listeners; the app's own ones, registered at start, are in [listeners]. */
interface ListenerRegistry {
    /** Adds a listener (AdLoadController adds its load listener to the ad adapter). */
    fun addListener(listener: Any)

    companion object {
        @JvmField
        val listeners: MutableList<Any> = ArrayList()
    }
}
