/*
 * Updates a set of app widgets from the weather of one location, as a suspend lambda run as a
 * state machine on label. State 0 turns the repository's weather stream for the location's
 * coordinates into a flow and waits for its first value; state 1 resumes with that value. The
 * value is mapped to a forecast, a staleness flag is worked out, and the same flow is then
 * collected by a WeatherWidgetUpdater that gets the flag, manager, widget ids, context and
 * location. State 2 runs only after that collection ends. The lat, lng and forecastFlow fields
 * carry values across the first suspension.
 */
package app.core

import android.appwidget.AppWidgetManager
import android.content.Context
import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.model.WeatherForecast
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import app.core.WeatherEntity as WeatherResponse
import app.core.WidgetWeatherSteps as WeatherMapper
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 获取所在位置的天气预报，并据此更新 Widget
 */
class WeatherWidgetUpdater2(val location: GeoLocation, val manager: AppWidgetManager, val widgetIds: IntArray, val widgetContext: Context,
    ql: Continuation<*>?) : SuspendLambda(2, ql as Continuation<Any?>?),
    Function2<Any?, Any?, Any?> {
    public override fun create(o: Any?, ql: Continuation<*>): Continuation<Unit> {
        return WeatherWidgetUpdater2(location, manager, widgetIds, widgetContext, ql)
    }

    public override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o as HasCoroutineContext?, o1 as Continuation<*>) as WeatherWidgetUpdater2)
            .invokeSuspend(
            Unit
        )
    }

    /**
     * These fields hold the flow and coordinates across the first suspension; forecastFlow is
     * cleared before the second.
     */
    var forecastFlow: WidgetWeatherFlow? = null
    var label = 0
    var lat = 0.0
    var lng = 0.0

    public override fun invokeSuspend(o: Any?): Any? {
        val lat: Double
        val lng: Double
        val flow: WidgetWeatherFlow
        val result: Any?
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                ResultKt.throwOnFailure(o)
                lat = location.lat//定位的坐标
                val repository = WeatherConfigHolder.getRepository()
                lng = location.lon
                flow = DimenUtils.toFlow(
                    repository.weatherFlow(lat, lng)
                )
                this.forecastFlow = flow
                this.lat = lat
                this.lng = lng
                label = 1
                // The label is already 1, so if firstOrNull suspends, the resume restores lat, lng
                // and flow from the fields and takes o as the first value.
                result = DimenUtils.firstOrNull(flow, this)
                if (result === coroutine_suspended) {
                    return coroutine_suspended
                }
            }

            1 -> {
                lng = this.lng
                lat = this.lat
                flow = this.forecastFlow!!
                ResultKt.throwOnFailure(o)
                result = o
            }

            2 -> {
                ResultKt.throwOnFailure(o)
                return Unit
            }

            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            )
        }
        // With no first value the forecast is null, which makes the widgets stale.
        val weatherForecast: WeatherForecast? = (result as WeatherResponse?)?.let { WeatherMapper.toForecast(it) }
        // The flag is true when there is no forecast or needsRefresh returns true; the last
        // argument is three hours in milliseconds, 3 × 60 × 60 × 1000 = 10,800,000. It is passed
        // as a BooleanRef, so the collector receives the same flag object.
        val stale = Ref.BooleanRef()
        stale.element =
            weatherForecast == null || WeatherConfigHolder.getRepository().needsRefresh(weatherForecast, lat, lng,
                true,
                3L * 60L * 60L * 1000L
            )
        val widgetData = widgetIds
        val context2 = widgetContext
        val manager = this.manager
        val handle = location
        // The flow field is cleared because state 2 does not read it, and the flow is passed
        // directly to the second collection.
        this.forecastFlow = null
        this.label = 2
        val _ql = WeatherWidgetUpdater(stale, manager, widgetData, context2, handle, null)
        val j = DimenUtils.collectLatestValues(flow, _ql, this)
        if (j === coroutine_suspended) {
            return coroutine_suspended
        }
        return Unit
    }

    companion object {
        /** Runs the update of [widgetIds] from the weather of [location] until its job is cancelled. */
        suspend fun runWidgetUpdateAction(location: GeoLocation, manager: AppWidgetManager, widgetIds: IntArray, context: Context) {
            // The caller's continuation is handed straight to a new instance; if invokeSuspend
            // returns COROUTINE_SUSPENDED the caller stays suspended until the state machine
            // resumes it, otherwise this returns at once.
            suspendCoroutineUninterceptedOrReturn<Any?> {
                WeatherWidgetUpdater2(location, manager, widgetIds, context, it).invokeSuspend(Unit)
            }
        }
    }
}
