package app.core

/** The show events that a full-screen ad's holder hands on (AdCallbackWrapper kinds 3 to 8). */
interface FullScreenAdEvents {
    fun onAdClicked()

    fun onAdClosed()

    fun onAdFailedToShow(code: Int, message: String)

    fun onAdImpression()

    fun onAdOpened()
}

/** A full-screen ad's holder: AdCallbackWrapper kinds 3 to 8 hand its show events to [callback]. */
open class FullScreenAdHolder(@JvmField val callback: FullScreenAdEvents)

typealias AdHolder3 = FullScreenAdHolder
typealias AdHolder4 = FullScreenAdHolder
typealias AdHolder5 = FullScreenAdHolder
typealias AdHolder6 = FullScreenAdHolder
typealias AdHolder7 = FullScreenAdHolder
typealias AdHolder8 = FullScreenAdHolder
