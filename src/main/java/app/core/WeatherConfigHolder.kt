package app.core

import com.renrafen.lib.config.GlobalConfig

object WeatherConfigHolder {
    /**
     * Where the weather screens send their analytics events: the app's Analytics2.
     */
    val weatherConfig: Analytics2 get() = AppContainer2.getAnalytics()
    /**
     * The settings objects are built on first access, not when the holder loads.
     */
    private val displaySettingsLazy = LazyFactory.create { WeatherRepository(WeatherApi(GlobalConfig.getInstance().globalContext)) }
    val displaySettings: WeatherRepository get() = displaySettingsLazy.value
    private val locationSettingsLazy = LazyFactory.create { WeatherPrefs() }
    val locationSettings: WeatherPrefs get() = locationSettingsLazy.value

    /** The forecast repository (the cache and the API) under its other names. */
    @JvmName("displaySettingsOf")
    fun getDisplaySettings(): WeatherRepository = displaySettings

    fun getRepository(): WeatherRepository = displaySettings

    fun repository(): WeatherRepository = displaySettings

    /** The weather settings (units, city name, pushed contents) under its other names. */
    @JvmName("locationSettingsOf")
    fun getLocationSettings(): WeatherPrefs = locationSettings

    fun get(): WeatherPrefs = locationSettings

    @JvmName("weatherConfigOf")
    fun getWeatherConfig(): Analytics2 = weatherConfig
}
