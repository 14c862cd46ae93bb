/*
 * A timeout that ignores every setting and never signals expiry.
 */
package app.core

class NoOpTimeout : IoTimeout() {
override fun setDeadline(duration: Long): IoTimeout {
return this
}

override fun throwIfReached () {
}

override fun timeout(duration: Long): IoTimeout {
return this
}
}
