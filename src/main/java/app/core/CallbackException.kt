/*
 * Wraps a failure from a named callback, keeping its cause.
 */
package app.core

class CallbackException(val callbackName: CallbackNameType, override val cause: kotlin.Throwable) : kotlin.RuntimeException(cause)
