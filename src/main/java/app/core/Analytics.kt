package app.core

import android.content.Context
import com.renrafen.lib.statistical.StatisticalManager

open class Analytics {
    /** An ad trigger's outcome: whether the ad was shown (passed on to [onAdResult] unless overridden). */
    open fun onResult(adShown: Boolean) = onAdResult(adShown)

    open fun onAdResult(adShown: Boolean) {
    }

    /** The ad that was shown is closed. */
    open fun onAdClose() {
    }

    companion object {
        /**
         * Sends an app event with its string parameters to every analytics platform.
         */
        @JvmStatic
        fun log(context: Context, event: String, vararg params: Pair<String, String>) {
            StatisticalManager.getInstance().sendAllEvent(context, false, event, mapOf(*params))
        }
    }
}
