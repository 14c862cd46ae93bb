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
    }
}
