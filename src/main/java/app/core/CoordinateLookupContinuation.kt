/*
 * Coroutine body that asks the owner's remote data source for the forecast at fixed coordinates.
 * Label 0 issues observeForecast and either returns the suspend marker or passes the value
 * straight back. Label 1 returns the value delivered on resume.
 */
package app.core

class CoordinateLookupContinuation(
    val owner: WeatherRepository,
    val latitude: Double,
    val longitude: Double,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>) =
        CoordinateLookupContinuation(
            owner,
            latitude,
            longitude,
            completion as Continuation<Any?>
        ) as Continuation<Unit>

    override fun invoke(p1: Any?, p2: Any?) =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as CoordinateLookupContinuation)
            .invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                result.throwOnFailure()
                val world = owner.remoteDataSource
                // Label is advanced before the call because a suspension returns at once, and the
                // later resume must land in branch 1.
                label = 1
                world.observeForecast(
                    latitude,
                    longitude,
                    this,
                ).let { if (it === suspended) return suspended else it }
            }
            1 -> {
                result.throwOnFailure()
                // After a resume, the delivered result itself is the forecast value, once
                // throwOnFailure has checked it.
                result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
