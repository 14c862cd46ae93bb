package app.core

import com.renrafen.lib.config.GlobalConfig

/** Strings of the app's resources, read through the library's context. */
object ResUtils {
    @JvmStatic
    fun getString(id: Int): String = GlobalConfig.getInstance().globalContext.getString(id)
}
