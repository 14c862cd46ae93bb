/*
 * Suspending callable that returns the result of the owner's measurement manager query.
 */
package app.core

class CoroutineInvoker(private val owner: MeasurementClient) {
    suspend operator fun invoke(): Any? = owner.measurementManager.query()
}
