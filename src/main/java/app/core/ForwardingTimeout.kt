/*
 * Wraps another Timeout and passes each overridden call to whatever delegate currently holds,
 * returning the delegate's own result rather than this wrapper. Because delegate is a var,
 * replacing it redirects all later calls.
 */
package app.core

import java.io.InterruptedIOException

class ForwardingTimeout : Timeout {
  var delegate: Timeout

  constructor(delegate: Timeout) : super() {
    this.delegate = delegate
  }

  override fun clearDeadline(): Timeout {
    return delegate!!.clearDeadline()
  }

  override fun clearTimeout(): Timeout {
    return delegate!!.clearTimeout()
  }

  override fun getDeadlineNanos(): Long {
    return delegate!!.getDeadlineNanos()
  }

  /**
   * Calls chained on the returned value go to the delegate, not this wrapper.
   */
  override fun setDeadline(deadlineNanos: Long): Timeout {
    return delegate!!.setDeadline(deadlineNanos)
  }

  override fun hasDeadline(): Boolean {
    return delegate!!.hasDeadline()
  }

  @Throws(InterruptedIOException::class)
  override fun throwIfReached() {
    delegate!!.throwIfReached()
  }

  // timeout is given in milliseconds
  override fun timeout(timeout: Long): Timeout {
    return delegate!!.timeout(timeout)
  }
}
