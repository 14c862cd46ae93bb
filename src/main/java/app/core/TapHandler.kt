package app.core

/**
 * What MultiTouchListener (variant 2) reports a finger lift to: [quickTap] tells onTap whether it
 * came within 300 ms of the previous one, [lastTapTime] keeps that one's time.
 */
interface TapHandler {
    var lastTapTime: Long
    var quickTap: Boolean
    fun onTap()
}
