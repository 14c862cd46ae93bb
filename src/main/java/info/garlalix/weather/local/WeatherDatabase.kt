package info.garlalix.weather.local

import app.core.TaskContinuation
import app.core.WeatherDao
import app.core.qe0

abstract class WeatherDatabase : qe0() {
    abstract fun getWeatherDao(): WeatherDao

    companion object {
        @JvmField
        val schemaVersion = TaskContinuation(19)

        @Volatile
        @JvmField
        var INSTANCE: WeatherDatabase? = null
    }
}
