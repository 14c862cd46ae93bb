package app.core

import java.util.concurrent.ExecutorService

/** The background executor the list differs share, made once under [lock]. */
object DiffExecutors {
    @JvmField
    val lock = Any()

    @JvmField
    var backgroundExecutor: ExecutorService? = null
}
