/*
 * Runs one call on the current thread and hands its outcome to the response callback. While it
 * runs, the thread is renamed after the call's redacted URL. On every exit path the old name is
 * restored and the dispatcher is told the call finished.
 */
package app.core

import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import app.core.pa0

class AsyncCall(
    val call: pa0,
    val responseCallback: ResponseCallback
) : Runnable {

    @Volatile var callsPerHost: AtomicInteger = AtomicInteger(0)

    override fun run() {
        val newName = "OkHttp ${call.originalRequest.url.redact()}"
        val currentThread = Thread.currentThread()
        val oldName = currentThread.name
        currentThread.name = newName

        try {
            call.timeout.enter()
            // Set once the response has been handed to the callback
            var success = false
            try {
                val response = call.getResponse()
                success = true
                responseCallback.onResponse(call, response)
            } catch (e: IOException) {
                // Because success is set before onResponse runs, an IOException seen with success
                // true came from the callback itself, so it is only logged and not reported as a
                // failure.
                if (success) {
                    LogPlatform.log(4, "Callback failure for ${pa0.toLoggableString(call)}", e)
                } else {
                    responseCallback.onFailure(call, e)
                }
            } catch (e: Throwable) {
                // Any other throwable cancels the call and is reported as an IOException only if
                // no response was delivered. It is then rethrown.
                call.cancel()
                if (!success) {
                    val ioError = IOException("canceled due to $e")
                    ThrowableUtils.addSuppressed(ioError, e)
                    responseCallback.onFailure(call, ioError)
                }
                throw e
            } finally {
                call.client.dispatcher.finished(this)
            }
        } finally {
            currentThread.name = oldName
        }
    }
}
