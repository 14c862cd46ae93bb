/*
 * Runnable that sets a SpanTimer's time-span state, logs the state's name, then asks the timer to
 * pick the winning bid.
 */
package app.core


class TimeSpanRunnable(val owner: SpanTimer, val mode: Int) : Runnable {
    override fun run() {
        // Mode 0 moves the owner to state 2, any other mode to state 3
        when (mode) {
            0 -> {
                owner.timeSpanState = 2
                AdLogger.log(
                    "TimeSpan:" + MiscUtils.getTimeSpanName(
                        owner.timeSpanState
                    ) + " ↓↓↓ \n\b"
                )
                // Runs after the state is set, so bid selection sees the new state.
                owner.pickWinningBid()
            }
            else -> {
                owner.timeSpanState = 3
                AdLogger.log(
                    "TimeSpan:" + MiscUtils.getTimeSpanName(
                        owner.timeSpanState
                    ) + " ↓↓↓ \n\b"
                )
                owner.pickWinningBid()
            }
        }
    }
}
