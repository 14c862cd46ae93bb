package app.core

import androidx.room.RoomDatabase

/** Ad impressions with the value their platform reported (table AdImpressionInfo). Blocking calls. */
class AdPriceDao(@JvmField val database: RoomDatabase) {
    @JvmField
    val insertAdapter = EntityInsertAdapter(database, 12)

    @JvmField
    val updateAdapter = RoomUpdateAdapter(database, 0)

    /** Stores the impression and gives its id. */
    fun insert(info: AdImpressionInfo): Long = database.inTransaction { insertAdapter.insertAndReturnId(info) }

    fun update(info: AdImpressionInfo): Int = database.inTransaction { updateAdapter.handle(info) }

    /** The impressions since the time (milliseconds), oldest first. */
    fun getSince(time: Long): List<AdImpressionInfo> {
        val query = SqlQuery.acquire(1, "SELECT * FROM AdImpressionInfo WHERE timestamp >= ? ORDER BY timestamp")
        query.bindLong(1, time)
        return database.rows(query) {
            AdImpressionInfo(
                it.longOf("id"), it.textOf("chain_id"), it.longOf("ad_format"), it.textOf("placement_id"),
                it.longOf("platform_id"), it.textOf("unit_id"), it.doubleOf("value"), it.longOf("timestamp"),
            )
        }
    }
}
