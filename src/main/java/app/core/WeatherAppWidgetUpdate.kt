package app.core

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.widget.RemoteViews
import com.elteren.news.radar.R
import com.elteren.news.radar.widget.WeatherAppWidgetProvider
import info.garlalix.weather.model.WeatherForecast
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull

/**
 * The weather widget's update, joined from its versions: the provider draws the bare layout at once
 * (updateWeatherWidget), then the widgets follow the stored weather of the current location
 * (refreshWeatherWidget, WeatherWidgetUpdater2's steps feeding WeatherWidgetUpdater); a unit change
 * (WeatherWidgetUpdate) refreshes them again (refreshWidget, moved here from OkPlatform with the
 * click's PendingIntent).
 */
object WeatherAppWidgetUpdate {
    private fun widgetIds(context: Context, manager: AppWidgetManager): IntArray =
        manager.getAppWidgetIds(ComponentName(context, WeatherAppWidgetProvider::class.java)) ?: IntArray(0)

    /** The unit changes the widgets follow (UpdateWidgetCoroutine), started with the first update of the application. */
    private var unitChanges: Job? = null
    private var unitChangesOf: Context? = null

    /** Every weather widget gets the layout with its click to the app, before the weather is read. */
    @JvmStatic
    fun updateWeatherWidget(context: Context, manager: AppWidgetManager) {
        if (unitChanges?.isActive != true || unitChangesOf !== context.applicationContext) {
            unitChanges?.cancel()
            unitChangesOf = context.applicationContext
            unitChanges = AppContainer2.appScope.launch { UpdateWidgetCoroutine(context.applicationContext, manager)() }
        }
        for (appWidgetId in widgetIds(context, manager)) {
            val remote = RemoteViews(context.packageName, R.layout.layout_widget_weather)
            remote.setOnClickPendingIntent(R.id.viewBg, createWidgetPendingIntent(context, null))
            manager.updateAppWidget(appWidgetId, remote)
        }
    }

    /**
     * The widgets from the weather stored for the current location, redrawn on each change of it.
     * With no location stored, the bare layout stays.
     */
    suspend fun refreshWeatherWidget(context: Context, manager: AppWidgetManager) {
        val location = AppContainer2.locationRepository().observeLocations().firstOrNull() ?: return
        val ids = widgetIds(context, manager)
        if (ids.isEmpty()) return
        val updater = WeatherWidgetUpdater(Ref.BooleanRef(), manager, ids, context, location)
        WeatherConfigHolder.getRepository().observeLocalForecast(location.lat, location.lon).collectLatest {
            updater.update(it)
        }
    }

    /** OkPlatform's refreshWidget: only the newest refresh keeps running. */
    @JvmStatic
    fun refreshWidget(context: Context, manager: AppWidgetManager) {
        // The previous update job is cancelled first, so only the newest launch is kept in
        // updateJob.
        WeatherAppWidgetProvider.updateJob?.cancel(null)
        WeatherAppWidgetProvider.updateJob =
            CoroutineLauncher.launch(
                AppContainer2.appScope,
                null,
                WidgetUpdateTask(context, manager, null),
                3
            )
    }

    /** OkPlatform's createWidgetPendingIntent; the forecast may be absent (the bare layout). */
    @JvmStatic
    fun createWidgetPendingIntent(context: Context, weatherForecast: WeatherForecast?): PendingIntent {
        val referrer = LoginSource.WEATHER_WIDGET
        // Request code 37 identifies this PendingIntent. FLAG_UPDATE_CURRENT swaps in the new
        // forecast extras on an existing one, and API 31+ requires an explicit mutability
        // flag.
        val pendingIntent = PendingIntent.getActivity(
            context,
            37,
            context.startActivityIntent(referrer) {
                if (weatherForecast != null) putExtra("weather_forecast", weatherForecast as android.os.Parcelable)
            },
            PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0
        )
        return pendingIntent
    }
}

/** The weather widgets' refresh, as OkPlatform's refreshWidget launches it. */
fun WidgetUpdateTask(context: Context, appWidgetManager: AppWidgetManager, completion: Any?): suspend CoroutineScope.() -> Unit = {
    WeatherAppWidgetUpdate.refreshWeatherWidget(context, appWidgetManager)
}

/** The weather widget's names of the weather types (their backgrounds). */
object WeatherTypes {
    val Clear = WeatherType.SUNNY
    val ClearNight = WeatherType.SUNNY_NIGHT
    val Cloudy = WeatherType.CLOUD
    val CloudyNight = WeatherType.CLOUD_NIGHT
    val Thunderstorm = WeatherType.THUNDER
    val Rain = WeatherType.RAIN
    val Snow = WeatherType.SNOW
    val Fog = WeatherType.FOG
    val FogNight = WeatherType.FOG_NIGHT
    val Haze = WeatherType.OVERCAST
}

fun WeatherUnitManager.getTempUnit(): String = getTemperatureUnit()

/** The text of a weather code (its string forecastWeatherCondition<code>, as AppHelper maps them). */
fun ResultChecks.forecastConditionText(number: String): String {
    val code = number.filter { it.isDigit() }.takeLast(3)
    val context = AppContainer2.applicationContext
    val id = context.resources.getIdentifier("forecastWeatherCondition$code", "string", context.packageName)
    return if (id == 0) "" else context.getString(id)
}

/** The unit-change step of the widgets (the Java suspend lambda), as UpdateWidgetCoroutine builds it. */
fun WeatherWidgetUpdate(context: Context, appWidgetManager: AppWidgetManager): WeatherWidgetUpdate =
    WeatherWidgetUpdate(context, appWidgetManager, null)

/** Runs [action] (a suspend lambda of one argument) on each change of [changes]. */
suspend fun DimenUtils.awaitUpdate(changes: kotlinx.coroutines.flow.Flow<Map<String, String>>, action: Function2<*, *, *>) {
    @Suppress("UNCHECKED_CAST")
    val step = action as suspend (Map<String, String>) -> Any?
    changes.collect { step(it) }
}
