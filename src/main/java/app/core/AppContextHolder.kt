package app.core

import android.content.Context
import com.renrafen.lib.config.GlobalConfig

/**
 * Holds a context; [get] is the application context the base library was started with.
 */
class AppContextHolder(val context: Context?) {
    companion object {
        @JvmStatic
        fun get(): Context = GlobalConfig.getInstance().globalContext

        /** The application context an ad SDK (Unity's creator) keeps once, with its label. */
        @JvmField
        var appContext: Context? = null

        @JvmField
        var initialized = false

        @JvmField
        var label: String? = null
    }
}
