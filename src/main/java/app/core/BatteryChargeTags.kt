/*
 * Holds one log tag, made through WorkLogger, for battery charge tracking.
 */
package app.core

internal object BatteryChargeTags {
    val TAG: String = WorkLogger.createTag("BatteryChrgTracker")
}
