package app.core

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleContext {
    /** [context] with [locale] in its configuration, so its resources resolve in that language. */
    @JvmStatic
    fun wrapContext(context: Context, locale: Locale): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
