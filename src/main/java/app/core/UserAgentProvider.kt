package app.core

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import com.renrafen.lib.applive.util.ProcessUtil
import java.util.Locale

/** What App's start asks of the process and the language: the process check and the locale wrap. */
object UserAgentProvider {

    /**
     * Only the main process (named after the package) sets up MMKV and the language; App's other
     * processes attach the plain base context, as they open no MMKV store.
     */
    @JvmStatic
    fun shouldSkipSetup(context: Context): Boolean = context.packageName != ProcessUtil.getCurProcessName(context)

    /** [context] with its resources in [locale]. */
    @JvmStatic
    fun applyLocale(context: Context, locale: Locale): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLocales(LocaleList(locale))
        return context.createConfigurationContext(configuration)
    }

    /** The AppsFlyer conversion listener: the tree has none, and the base library takes none. */
    @JvmStatic
    fun appsFlyerListener(): Any? = null

    /** [value] as text (String.valueOf): a count as its label (ValueEmitter), a channel's title. */
    @JvmStatic
    fun format(value: Any?): String = value.toString()
}
