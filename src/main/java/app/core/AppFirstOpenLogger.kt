/*
 * Collects first-open parameters on the IO dispatcher, then logs them as key-value pairs in a
 * single app_first_open analytics event.
 */
package app.core

import com.renrafen.lib.config.GlobalConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppFirstOpenLogger {

    suspend fun log() {
        val context = GlobalConfig.getInstance().globalContext
        val logs = withContext(Dispatchers.IO) {
            collectFirstOpenParams(context)
        }.map {
            Pair(it.key, it.value)
        }.toTypedArray()

        AppContainer2.analytics.logEvent("app_first_open", *logs)
    }
}
