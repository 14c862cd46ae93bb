package app.core

import java.util.concurrent.Callable

/** A write of the location DAO; kind 4 stores the entity (replacing the row of its id) in a transaction. */
class DaoTask(val kind: Int, private val dao: LocationDao, private val entity: LocationEntity) : Callable<Unit> {
    override fun call() {
        dao.database.inTransaction { (dao as LocationDao_Impl).insertAdapter.insert(entity) }
    }
}
