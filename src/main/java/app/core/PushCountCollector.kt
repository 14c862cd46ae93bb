package app.core

internal suspend fun collectPushCount(collector: FunctionCollector) {
    val dao = AppContainer2.getNewsRepository().newsDatabase.newsPushDao()
    // Counts pushed news and excludes "resident" pushes. The flow emits again whenever
    // NewsPushEntity changes.
    val sql = "SELECT COUNT(newsId) FROM NewsPushEntity WHERE isPush = 1 AND pushType != \"resident\""
    val statement = SqlQuery.acquire(0, sql)
    val tables = arrayOf("NewsPushEntity")
    val callable = NewsQuery(dao, statement, 2)
    val pushCountFlow = DatabaseCoroutines.createFlow(dao.database, tables, callable)
    val emitter = ValueEmitter(collector, 1)
    pushCountFlow.collect(emitter)
}
