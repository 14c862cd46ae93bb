/*
 * Binds a `WeatherEntity` to Room's insert-or-replace statement, so a row that conflicts with an
 * existing one is replaced rather than rejected. The four forecast fields are serialized to JSON
 * text with Gson. `aqi` and `lid` may be null, while `lat`, `lon` and both time fields are always
 * bound.
 */
package app.core

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson
import info.garlalix.weather.local.WeatherDatabase_Impl

class WeatherEntityInsertAdapter(private val owner: WeatherDao, database: WeatherDatabase_Impl) : EntityInsertionAdapter<WeatherEntity>(database) {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `WeatherEntity` (`currentForecast`,`hourlyForecast`,`dailyForecast`,`warningForecast`,`aqi`,`lat`,`lon`,`lid`,`timeZoneOffsetMills`,`updateTimeMills`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    /**
     * Placeholders are 1-based and follow the column order in `createQuery`, so reordering columns
     * there needs matching index changes here.
     */
    override fun bind(stmt: SupportSQLiteStatement, entity: WeatherEntity) {
        val json = Gson().toJson(entity.currentForecast)
        if (json == null) {
            stmt.bindNull(1)
        } else {
            stmt.bindString(1, json)
        }
        val json1 = Gson().toJson(entity.hourlyForecast)
        if (json1 == null) {
            stmt.bindNull(2)
        } else {
            stmt.bindString(2, json1)
        }
        val json2 = Gson().toJson(entity.dailyForecast)
        if (json2 == null) {
            stmt.bindNull(3)
        } else {
            stmt.bindString(3, json2)
        }
        val json3 = Gson().toJson(entity.warningForecast)
        if (json3 == null) {
            stmt.bindNull(4)
        } else {
            stmt.bindString(4, json3)
        }
        // `aqi` is widened to a long because SQLite integers are bound as 64-bit values, and a
        // null `aqi` stores SQL NULL.
        val aqi = entity.aqi
        if (aqi == null) {
            stmt.bindNull(5)
        } else {
            stmt.bindLong(5, aqi.toLong())
        }
        stmt.bindDouble(6, entity.lat)
        stmt.bindDouble(7, entity.lon)
        val lid = entity.lid
        if (lid == null) {
            stmt.bindNull(8)
        } else {
            stmt.bindLong(8, lid)
        }
        // `timeZoneOffsetMills` is widened to a long, while `updateTimeMills` is bound as it is.
        stmt.bindLong(9, entity.timeZoneOffsetMills.toLong())
        stmt.bindLong(10, entity.updateTimeMills)
    }
}
