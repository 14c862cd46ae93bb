/*
 * Holds one log tag, built once by WorkLogger.createTag on first access.
 */
package app.core

object BatteryNotLowTag {
    val TAG: String = WorkLogger.createTag("BatteryNotLowTracker")
}
