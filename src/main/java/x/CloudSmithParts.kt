package x

import app.core.AdLogger
import app.core.AdRequestCallback

/** A chain loader of the SDK: built, then prepared, then loaded (x.CloudSmithAdLoader). */
interface AdLoader3 {
    /** Builds the loader's strategy; runs before [load]. */
    fun prepare()

    fun load()

    fun requestCallback(): AdRequestCallback
}

/** The ad SDK's log as the cloud_smith_v2 loader writes it. */
object Logger2 {
    @JvmStatic
    fun info(message: String) = AdLogger.logInfo(message)

    @JvmStatic
    fun debug(message: String, error: Throwable?) = if (error == null) AdLogger.logDebug(message) else AdLogger.log(message, error)
}

/**
 * The AdMob levels of cloud_smith_v2 for a chain of [size] AdMob units (more than 3): level L
 * takes the units L, L + 1 and L + 2, so there are size - 2 levels, and AdChainSelector moves a
 * chain to the level centred on the unit that filled (the first unit gives level 0, the last
 * size - 3). A chain with no stored level takes [defaultLevel], the first three units.
 */
class LevelBuilder private constructor(size: Int) {
    val levels: List<List<Int>> = (0..size - 3).map { listOf(it, it + 1, it + 2) }

    val defaultLevel: List<Int> = levels[0]

    companion object {
        @JvmStatic
        fun forSize(size: Int) = LevelBuilder(size)
    }
}
