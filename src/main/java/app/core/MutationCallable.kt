package app.core

import java.util.concurrent.Callable

/** A write of the weather DAO; kind 4 deletes the forecasts last updated before [time] (milliseconds). */
class MutationCallable(private val dao: WeatherDao, private val time: Long, val kind: Int) : Callable<Unit> {
    override fun call() {
        val statement = dao.deleteAdapter
        val stmt = statement.acquire()
        try {
            stmt.bindLong(1, time)
            dao.database.inTransaction { stmt.executeUpdateDelete() }
        } finally {
            statement.release(stmt)
        }
    }
}
