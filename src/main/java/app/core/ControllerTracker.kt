/*
 * Tracks controllers by index. nextIndex is the lowest index not yet completed, counting up from
 * 0. minId is the lowest index that has loaded. isReady is true when the two are equal.
 */
package app.core

class ControllerTracker : AdCallbackHolder {
    var nextIndex = 0
    var minId = Int.MAX_VALUE
    val ids = mutableSetOf<Int>()
    var minChanged = true
    override fun onControllerStart(controller: AdLoader2) {}

    /**
     * With completed {0, 1, 3}, nextIndex is 2; when 2 completes it jumps to 4.
     */
    override fun onControllerComplete(controller: AdLoader2) {
        ids.add((controller as AdItem).index)
        while (ids.contains(nextIndex)) {
            nextIndex++
        }
    }

    override fun onControllerLoaded(controller: AdLoader2) {
        // minChanged is reset on every load, so isImproved only tells about the latest load.
        minChanged = (controller as AdItem).index < minId
        if (minChanged) {
            minId = (controller as AdItem).index
        }
    }

    override fun isReady(): Boolean = minId == nextIndex

    override fun isImproved(): Boolean = minChanged
}
