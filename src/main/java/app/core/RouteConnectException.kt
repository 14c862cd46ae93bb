/*
 * Runtime exception that carries the first IOException as its cause, plus a mutable
 * lastConnectException that starts equal to it.
 */
package app.core

import java.io.IOException

class RouteConnectException(firstConnectException: IOException) : RuntimeException(firstConnectException) {
    val firstConnectException: IOException
    var lastConnectException: IOException

    init {
        this.firstConnectException = firstConnectException
        lastConnectException = firstConnectException
    }
}
