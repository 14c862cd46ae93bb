/*
 * Handles the add-widget dialog's buttons, chosen by id. Id 0 dismisses the dialog and reports
 * false to onStatus. Any other id dismisses it, reports true, asks to pin the news or weather
 * widget depending on showNews, and logs a widget_click_add event with the source and the type.
 */
package app.core

import android.content.Context
import android.view.View
import app.core.AppWidgetPinner as BuildCoroutineHelper
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import com.elteren.news.radar.widget.WeatherAppWidgetProvider

class WidgetAddClickListener(private val owner: AddWidgetDialog, private val id: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    when (id) {
      0 -> {
        owner.dismiss()
        owner.onStatus?.invoke(false)
      }
      else -> {
        owner.dismiss()
        owner.onStatus?.invoke(true)
        val showNews = owner.showNews
        val from = owner.from
        if (showNews) {
          val context: Context = v.context
          BuildCoroutineHelper.pinWidget(context, NewsAppWidgetProvider::class.java, 38)
          val analytics = AppContainer.analytics
          val pairArr = arrayOf(
            Pair("from", from),
            Pair("type", "news"))
          analytics.logEvent("widget_click_add", *pairArr)
        } else {
          // The news branch takes its context from the clicked view, while this branch uses the
          // dialog's own context.
          BuildCoroutineHelper.pinWidget(owner.context, WeatherAppWidgetProvider::class.java, 37)
          val analytics2 = AppContainer.analytics
          val pairArr2 = arrayOf(
            Pair("from", from),
            Pair("type", "weather"))
          analytics2.logEvent("widget_click_add", *pairArr2)
        }
      }
    }
  }
}
