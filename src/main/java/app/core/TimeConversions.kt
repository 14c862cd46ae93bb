/*
 * Converts durations between TimeScale units via their TimeUnit, in whole or fractional form.
 */
package app.core

object TimeConversions {
    fun convertLong(value: Long, sourceUnit: TimeScale, targetUnit: TimeScale): Long {
        return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
    }

    fun convertDouble(value: Double, sourceUnit: TimeScale, targetUnit: TimeScale): Double {
        // A coarser target makes this 0, so divide instead: 1500.0 ms to seconds gives 1.5.
        val toScale = targetUnit.timeUnit.convert(1L, sourceUnit.timeUnit)
        val r = if (toScale > 0L) {
            value * toScale
        } else {
            value / sourceUnit.timeUnit.convert(1L, targetUnit.timeUnit)
        }
        return r
    }
}
