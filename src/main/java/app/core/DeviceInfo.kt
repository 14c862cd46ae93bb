package app.core

import kotlin.math.max

/** Device and time helpers; DeviceInfo2 is the device's description. */
abstract class DeviceInfo {
    companion object {
        /** The time left until [interval] has passed since [lastTime] (both in ms), 0 once it has. */
        @JvmStatic
        fun limitDelay(lastTime: Long, interval: Long): Long = max(0L, lastTime + interval - System.currentTimeMillis())
    }
}
