/*
 * Singleton controller for the summary ad unit that can suppress the ad and logs ad outcomes to
 * analytics. setSkip changes the skip flag only when the skip_summary_ad remote value allows it,
 * while skipSummaryAd writes the flag directly. showAd returns without showing while the flag is
 * set and otherwise defers to AdBase.
 */
package app.core

import android.app.Activity
import kotlinx.coroutines.flow.MutableStateFlow
import app.core.LoggerHolder.logger as DailyLogger2

object SummaryAdManager : AdBase() {

    private var skipAd: Boolean = false

    var lastShowTime: Long = 0

    val skipFlow = MutableStateFlow(false)

    fun logAdResult(from: String, reason: String, result: Boolean) {
        AppContainer2.analytics().logEvent(
            "summary_ad_result",
            "unit_id" to "27645",
            "result" to result.toString(),
            "from" to from,
            "reason" to reason
        )
    }

    fun setSkip(skip: Boolean) {
        DailyLogger2.log("setSkip $skip true")
        var skipEnabled = true
        val remoteValue = ConfigReader.getValue("getInstance(...)", "skip_summary_ad")
        // With a source of 0, skipEnabled keeps its default of true; if the value fails to parse
        // as a boolean, it also stays true.
        if (remoteValue.source != 0) {
            try {
                skipEnabled = remoteValue.asBoolean()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        DailyLogger2.tag("RemoteConfig")
        DailyLogger2.info("skip_summary_ad is $skipEnabled")
        // Skipping only takes effect when remote config enables it
        if (skipEnabled) {
            skipAd = skip
        }
        DailyLogger2.tag("SummaryAd")
        DailyLogger2.debug("setSkip to $skipAd , $skipFlow")
    }

    override fun getUnitId() = "27645"

    /** The skip flag under AdBase's name. */
    var skipSummaryAd: Boolean
        get() = skipAd
        set(value) {
            skipAd = value
        }

    fun report(from: String, reason: String, result: Boolean) = logAdResult(from, reason, result)

    override fun showAd(context: Activity) {
        if (skipAd) return

        super.showAd(context)
    }
}
