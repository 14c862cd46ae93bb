package app.core

import android.os.CancellationSignal
import info.garlalix.news.datasource.local.NewsDatabase_Impl

/** Push records: the news fetched for each push type, and whether and when each was pushed. */
class PushDao(@JvmField val database: NewsDatabase_Impl) {
    @JvmField
    val insertAdapter = EntityInsertAdapter(database, 9)

    @JvmField
    val updateAdapter = RoomUpdateAdapter(database, 3)

    suspend fun insertAll(entities: List<NewsPushEntity>) {
        database.write { insertAdapter.insert(entities) }
    }

    /** Writes the record's pushed state back; gives the number of rows changed. */
    suspend fun update(entity: NewsPushEntity): Int = database.write { updateAdapter.handle(entity) }

    /** The records of one push type, newest fetch first. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getByType(pushType: String): List<NewsPushEntity> {
        val query = SqlQuery.acquire(1, "SELECT * FROM NewsPushEntity WHERE pushType = ? ORDER BY cacheTime DESC")
        query.bindString(1, pushType)
        return DatabaseCoroutines.executeCancellable(database, CancellationSignal(), NewsQuery(this, query, 1)) as List<NewsPushEntity>
    }
}
