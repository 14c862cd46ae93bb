package app.core

import com.renrafen.lib.config.GlobalConfig
import info.garlalix.weather.local.WeatherDatabase

object WeatherConfigHolder {
    /**
     * Where the weather screens send their analytics events: the app's Analytics2.
     */
    val weatherConfig: Analytics2 get() = AppContainer2.getAnalytics()
    /**
     * The settings objects are built on first access, not when the holder loads.
     */
    private var displaySettingsValue: WeatherRepository? = null
    /** Built again when the weather database it reads was closed and replaced (tests do that). */
    val displaySettings: WeatherRepository
        get() = displaySettingsValue?.takeIf { it.weatherDao.database === WeatherDatabase.INSTANCE }
            ?: WeatherRepository(WeatherApi(GlobalConfig.getInstance().globalContext)).also { displaySettingsValue = it }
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
