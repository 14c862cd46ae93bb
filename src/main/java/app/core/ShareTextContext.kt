package app.core

import android.content.Context

/** The app's resources as the share text is formatted with them (ShareNewsDialog). */
object ResourceHelper {
    @JvmStatic
    fun getInstance(): ResourceHelper = this
}

/** The context the app formats its texts in: the application's, once the app has started. */
object ContextProvider {
    @JvmStatic
    fun currentContext(): Context? = AppContainer2.application
}
