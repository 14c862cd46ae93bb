package app.core

/** The app's language, kept in AppSettings (languageCode). */
object LanguageManager {
    @JvmStatic
    fun get(): LanguageManager = this

    fun languageCode(): String = AppContainer2.settings().languageCode()
}
