/*
 * Passes the shared weather units state and a widget updater for this context and manager to
 * DimenUtils.awaitUpdate, and suspends until that returns.
 */
package app.core

import android.appwidget.AppWidgetManager
import android.content.Context

class UpdateWidgetCoroutine(
  private val context: Context,
  private val appWidgetManager: AppWidgetManager
) {
  suspend operator fun invoke() {
    val unitsState = WeatherUnitManager.instance.unitsState
    val weatherWidgetUpdate = WeatherWidgetUpdate(context, appWidgetManager)
    DimenUtils.awaitUpdate(unitsState, weatherWidgetUpdate)
  }
}
