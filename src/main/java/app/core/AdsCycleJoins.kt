package app.core

import x.LevelBuilder

/**
 * The cloud_smith_v2 levels of [size] AdMob units, as LevelChains prints them: the default level's
 * unit indexes and every level's (LevelBuilder's table). A chain of three or fewer units is
 * requested whole (CloudSmithAdLoader).
 */
fun inflate(size: Int): Pair<List<Int>, List<List<Int>>> {
    // A chain of fewer than three units has no levels: all its units are requested.
    if (size < 3) return Pair((0 until size).toList(), emptyList())
    val table = LevelBuilder.forSize(size)
    return Pair(table.defaultLevel, table.levels)
}

/** The load strategy that an ad chain's store chose for its load method (its loader). */
val AppStore.adapter: Any?
    get() = secondary
