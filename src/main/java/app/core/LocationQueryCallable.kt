package app.core

import java.util.concurrent.Callable

/**
 * Reads the first LocationEntity the statement selects, or null. Kind 0 serves a flow, which runs
 * the statement again on every change, so it keeps the statement; kind 1 runs once and gives it back.
 */
class LocationQueryCallable(private val dao: LocationDao, private val statement: SqlQuery, val kind: Int) : Callable<LocationEntity?> {
    override fun call(): LocationEntity? = dao.database.rows(statement, keep = kind == 0) {
        LocationEntity(
            it.intOf("id"), it.doubleOf("lat"), it.doubleOf("lon"), it.textOf("cityName")!!, it.textOf("showName")!!,
            it.textOf("longName")!!, it.textOf("level1")!!, it.textOf("level2"), it.textOf("level3"), it.textOf("lang")!!,
        )
    }.firstOrNull()
}
