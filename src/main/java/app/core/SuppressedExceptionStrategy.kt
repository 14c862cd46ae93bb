/*
 * Adds a suppressed exception with Throwable.addSuppressed, and falls back to the superclass
 * method only when the SDK level is known and below 19.
 */
package app.core

open class SuppressedExceptionStrategy() : ThrowableSupport(0) {

    constructor(unused: Int) : this()

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        if (sdkInt != null && sdkInt < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }
}
