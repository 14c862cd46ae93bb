package app.core

object WeatherConfigHolder {
    /**
     * Must be assigned before first read, or lateinit throws.
     */
    lateinit var weatherConfig: NewsWidgetUpdater
    /**
     * The settings objects are built on first access, not when the holder loads.
     */
    private val displaySettingsLazy = LazyFactory.create { WeatherPrefs() }
    val displaySettings: WeatherPrefs get() = displaySettingsLazy.value
    private val locationSettingsLazy = LazyFactory.create { WeatherRepository() }
    val locationSettings: WeatherRepository get() = locationSettingsLazy.value
}
