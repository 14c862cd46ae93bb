package app.core

import android.content.Context
import com.renrafen.lib.statistical.StatisticalManager

open class Analytics {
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
