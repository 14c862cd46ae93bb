package app.core

import android.content.Context
import com.renrafen.lib.statistical.StatisticalManager

open class Analytics {
    /**
     * The result of an ad's trigger: whether an ad shows. The callbacks override it under one of
     * its names (onResult, onAdResult, onFirstAdTrigger).
     */
    open fun onResult(adShown: Boolean) {
        onAdResult(adShown)
    }

    open fun onAdResult(adShown: Boolean) {
        onFirstAdTrigger(adShown)
    }

    open fun onFirstAdTrigger(adShown: Boolean) {
    }

    /** The shown ad closed. */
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
