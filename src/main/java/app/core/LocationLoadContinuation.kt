/*
 * Coroutine body for ScreenMorningActivity that takes the first location from the Api location
 * flow and shows its city name in the binding's location text view. Label 0 waits through
 * FlowReader.first. If that suspends, the resumed value arrives in label 1. A null location leaves
 * the text unchanged.
 */
package app.core

import androidx.appcompat.widget.AppCompatTextView
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity
import info.garlalix.location.model.GeoLocation

class LocationLoadContinuation(
    val activity: ScreenMorningActivity,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return LocationLoadContinuation(activity, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?) =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as LocationLoadContinuation).invokeSuspend(Unit)
    override fun invokeSuspend(result: Any?): Any {
        val suspend = CoroutineSingletons.COROUTINE_SUSPENDED
        (when (label) {
            0 -> {
                result.throwOnFailure()
                val api = Api.get().observeLocation()
                // Set before the call so a resume continues in branch 1 rather than subscribing
                // again.
                label = 1
                // Yields either the location itself or the suspend marker, which is returned at
                // once to the caller.
                val location = FlowReader.first(api, this)
                if (location === suspend) return suspend
                location
            }
            1 -> {
                result.throwOnFailure()
                result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        } as GeoLocation?)?.let {
            (activity.binding.locationText as AppCompatTextView).text = it.cityName
        }
        // Returned whether or not a location was found, so the caller sees no value from this
        // body.
        return Unit
    }

}
