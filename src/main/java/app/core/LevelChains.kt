/*
 * Holds a snapshot of ad chains for one level and gives it value semantics. Equality and hash
 * cover all six properties, so two instances with equal lists, key and level behave as the same
 * key in sets and maps. toString builds a debug dump whose index tables come from inflate, which
 * is sized by the count of originAdMobChains.
 */
package app.core

import com.lanbelor.ads.data.AdData

class LevelChains(
    val originChains: List<AdData>,
    val originAdMobChains: kotlin.collections.ArrayList<AdData>,
    val selectedAdMobChains: kotlin.collections.ArrayList<AdData>,
    val requestChains: List<AdData>,
    val levelKey: kotlin.String,
    val currentLevel: Int
) {
    /**
     * Lists compare element by element, so an ArrayList and another List holding equal AdData in
     * the same order count as equal.
     */
    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        return when (other) {
            !is LevelChains -> false
            else -> originChains == other.originChains
        && originAdMobChains == other.originAdMobChains
        && selectedAdMobChains == other.selectedAdMobChains
        && requestChains == other.requestChains
        && levelKey == other.levelKey
        && currentLevel == other.currentLevel
        }
    }
    override fun hashCode(): Int {
        // Starts at 0 and folds in each property in declaration order with factor 31, so instances
        // that are equal under equals always produce the same hash.
        var result = 0
        result = 31 * result + originChains.hashCode()
        result = 31 * result + originAdMobChains.hashCode()
        result = 31 * result + selectedAdMobChains.hashCode()
        result = 31 * result + requestChains.hashCode()
        result = 31 * result + levelKey.hashCode()
        result = 31 * result + currentLevel.hashCode()
        return result
    }
    override fun toString(): kotlin.String {
        val builder = StringBuilder()
            .append(kotlin.run {
                val twoTuple = app.core.inflate(originAdMobChains.size)
                val defaultLevelIndexes = twoTuple.first
                val allLevelIndexes = twoTuple.second
                "defaultLevelIndexes →→→↓↓↓\n${defaultLevelIndexes.joinToString(",")}\n"
                    .plus("allLevelIndexes →→→↓↓↓\n${allLevelIndexes.joinToString("\n") { it.joinToString(",") }}\n"
                    .plus((if (currentLevel == -1) {defaultLevelIndexes.joinToString(",")} else {allLevelIndexes[currentLevel].joinToString(",")})
                    .let { "Current level: $currentLevel,info: $it\n" })
                )
                    .plus("requestChains: $requestChains\n")
                    .plus("selectedAdMobChains: $selectedAdMobChains")
            })
        return builder.toString()
    }
}
