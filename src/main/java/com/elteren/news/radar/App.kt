/*
 * Sets the app's language on the base context before any component sees it, then runs a list of
 * startup tasks in onCreate and logs how long each one took. attachBaseContext initializes MMKV,
 * picks a region-and-language code from the system language on first open, and wraps the base
 * context in that stored code's locale. onCreate registers the tasks with a MultiDelegate and
 * reads its startups as a LinkedHashSet, so the tasks run in that set's iteration order. Each task
 * receives the application and whether this is the main process. WorkManager gets a default
 * configuration through Configuration.Provider.
 */
package com.elteren.news.radar

import android.app.Application
import android.content.Context
import android.os.LocaleList
import app.core.AppContainer2
import app.core.AppInitTask
import app.core.AppInitializer
import app.core.AppStartup
import app.core.LoggerHolder
import app.core.LogBuilder
import app.core.MultiDelegate
import app.core.StatisticsInitializer
import app.core.UserAgentProvider
import app.core.WeatherUtils
import androidx.work.Configuration
import com.renrafen.lib.applive.util.ProcessUtil
import com.tencent.mmkv.MMKV
import java.util.Locale

class App : Application(), AppInitializer, Configuration.Provider {
    /** WorkManager starts on first use with the default configuration (stage 6 is its first user). */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    /**
     * The setup is skipped when base is null or UserAgentProvider.shouldSkipSetup returns true,
     * and base then goes to super unchanged. Otherwise MMKV is initialized before the
     * AppContainer2 calls that follow.
     */
    override fun attachBaseContext(base: Context?) {
        var context = base
        if (context != null && !UserAgentProvider.shouldSkipSetup(context)) {
            MMKV.initialize(context)
            val isFirstOpenApp = AppContainer2.getInstance().getIsFirstOpenApp()

            // A language is chosen only when getIsFirstOpenApp reports true. Otherwise the stored
            // value is read back as it is.
            if (isFirstOpenApp) {
                val systemLocale: Locale = LocaleList.getDefault()[0]
                val language = systemLocale.getLanguage()
                // Only the language part of the first system locale is compared. For example,
                // es-MX gives "es_us", pt-BR gives "pt", and anything else, such as fr-FR, stays
                // "en".
                var regionAndLanguage = "en"
                if (language == Locale("es").getLanguage()) {
                    regionAndLanguage = "es_us"
                } else if (language == Locale("pt").getLanguage()) {
                    regionAndLanguage = "pt"
                }

                AppContainer2.getInstance().setRegionAndLanguage(regionAndLanguage)
            }
            val localeStr: String = AppContainer2.getInstance().getRegionAndLanguage()
            // The stored string is turned into a Locale by WeatherUtils.toLocale and applied by
            // UserAgentProvider.applyLocale. The returned context replaces base in the super call.
            context = UserAgentProvider.applyLocale(context, WeatherUtils.toLocale(localeStr))
        }
        super.attachBaseContext(context)
    }

    override fun onCreate() {
        super.onCreate()
        val delegate = MultiDelegate(25)
        delegate.addStartup(AppInitTask(7))
        delegate.addStartup(AppInitTask(4))
        delegate.addStartup(StatisticsInitializer())
        delegate.addStartup(AppInitTask(1))
        delegate.addStartup(AppInitTask(8))
        delegate.addStartup(AppInitTask(3))
        delegate.addStartup(AppInitTask(9))
        delegate.addStartup(AppInitTask(2))
        delegate.addStartup(AppInitTask(10))
        delegate.addStartup(AppInitTask(6))
        delegate.addStartup(AppInitTask(11))
        delegate.addStartup(AppInitTask(12))
        delegate.addStartup(AppInitTask(0))
        delegate.addStartup(AppInitTask(5))

        // runs every startup task in order and logs how long each one took
        val startTime = System.currentTimeMillis()
        // The main process runs under the package name, so any other process, such as one named
        // with a colon suffix, yields false. Every task is given this flag.
        val isMainProcess = packageName == ProcessUtil.getCurProcessName(this)
        @Suppress("UNCHECKED_CAST")
        for (startup in delegate.startups as LinkedHashSet<AppStartup>) {
            val taskStart = System.currentTimeMillis()
            startup.initialize(this, isMainProcess)
            val cost = System.currentTimeMillis() - taskStart
            val logger = LoggerHolder.logger
            // Each log line carries the task's simple class name and its cost in milliseconds.
            logger.log(
                LogBuilder.tagged(logger, "StartUp", "\u521d\u59cb\u5316").append(startup.javaClass.simpleName)
                    .append("\u82b1\u8d39\uff1a").append(cost).append(" \u6beb\u79d2").toString()
            )
        }
        // startTime was taken before the process-name lookup, so the total includes that lookup
        // and the per-task logging as well as the tasks themselves.
        val total = System.currentTimeMillis() - startTime
        val logger = LoggerHolder.logger
        logger.tag("StartUp")
        logger.log("\u6574\u4e2a\u521d\u59cb\u5316\u82b1\u8d39\u603b\u65f6\u957f\uff1a" + total + " \u6beb\u79d2")
    }
}
