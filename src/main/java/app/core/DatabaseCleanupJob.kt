package app.core

import info.garlalix.news.datasource.local.NewsDatabase_Impl

internal class DatabaseCleanupJob(private val owner: Consumer2) {

    /**
     * Runs the news DAO query on the database, then resets the list state.
     */
    suspend operator fun invoke() {
        val repository = AppContainer2.newsRepository()
        val dao = repository.database.newsDao()
        // dao.db must be a NewsDatabase_Impl or this cast throws.
        RoomExecutor.execute(dao.db as NewsDatabase_Impl, DaoQuery(dao, 4))

        // Runs after execute returns, resetting state to an empty list.
        owner.state.updateState(null, FlaggedList(DefaultValues.EMPTY, false))
    }
}
