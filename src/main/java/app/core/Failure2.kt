/*
 * Failure result state that carries the exception that ended an operation.
 */
package app.core

class Failure2(val finalException: Throwable) : ResultState()
