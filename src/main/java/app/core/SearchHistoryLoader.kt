/*
 * Reads up to fifteen search history texts through Room, logs whether any exist, then publishes
 * the list to the view model state.
 */
package app.core

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import info.garlalix.news.datasource.local.NewsDatabase_Impl

class SearchHistoryLoader(private val viewModel: SearchHistoryViewModel) {

    suspend fun load() {
        val dao = AppContainer2.newsRepository().database.searchHistoryDao()
        // Newest rows come first by time, so any sixteenth or older entry is dropped; the query
        // has no bind arguments, hence 0.
        val query = RoomSQLiteQuery.acquire("SELECT text FROM SearchHistoryEntity ORDER BY time DESC LIMIT 15", 0)
        val signal = CancellationSignal()
        val source: List<String> = CoroutinesRoom.execute(
            dao.database,
            false,
            signal,
            SearchHistoryQuery(dao, query)
        )
        val exist = if (source.isEmpty()) "no" else "yes"
        AppContainer2.analytics.logEvent("search_history_pv", Pair("exist", exist))
        viewModel.state.value = source
    }
}
