/*
 * Forwards a widget refresh to NewsWidgetHelper.updateWidgets, always passing false as the third
 * argument.
 */
package app.core

import android.appwidget.AppWidgetManager

suspend fun updateWidgetsWith(appWidgetManager: AppWidgetManager?, mAppWidgetIds: IntArray, isRefreshEvent: Boolean) {
	// appWidgetManager must be non-null, or the !! throws NullPointerException.
	NewsWidgetHelper.updateWidgets(appWidgetManager!!, mAppWidgetIds, false, isRefreshEvent)
}
