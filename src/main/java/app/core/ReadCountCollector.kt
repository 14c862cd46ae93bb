package app.core

import info.garlalix.news.datasource.local.NewsDatabase_Impl

class ReadCountCollector(private val owner: NewsRepository) {
    suspend fun run() {
        val dao = AppContainer2.getNewsRepository().database.newsReadDao()
        val query = RoomStatement.acquire(0, "SELECT COUNT(newsId) FROM NewsReadEntity")
        val tables = arrayOf("NewsReadEntity")
        val callable = NewsQueryCallable(dao, query, 3)
        // RoomFlows.createFlow gets the table names the flow is tied to, along with the count
        // query.
        val flow = RoomFlows.createFlow(
            dao.database as NewsDatabase_Impl,
            tables,
            callable
        )
        val collector = ValueEmitter(owner, 0)
        // ValueEmitter receives every count the flow emits; collect suspends for as long as the
        // flow keeps emitting.
        flow.collect(collector)
    }
}
