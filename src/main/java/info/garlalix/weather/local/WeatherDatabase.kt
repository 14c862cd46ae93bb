package info.garlalix.weather.local

import app.core.TaskContinuation
import app.core.WeatherDao
import androidx.room.RoomDatabase
import android.content.Context
import androidx.room.Room

abstract class WeatherDatabase : RoomDatabase() {
    abstract fun getWeatherDao(): WeatherDao

    companion object {
        @JvmField
        val schemaVersion = TaskContinuation(19)

        @Volatile
        @JvmField
        var INSTANCE: WeatherDatabase? = null

        /**
         * The one database of the process, built on first use. A file older than version 2 has no
         * migration and is rebuilt empty: it only caches forecasts.
         */
        @JvmStatic
        fun getInstance(context: Context): WeatherDatabase = INSTANCE ?: synchronized(this) {
            INSTANCE ?: Room.databaseBuilder(context.applicationContext, WeatherDatabase::class.java, "database-weather")
                .addMigrations(schemaVersion)
                .fallbackToDestructiveMigration()
                .build()
                .also { INSTANCE = it }
        }
    }
}
