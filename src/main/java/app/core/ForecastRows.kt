package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast

/*
 * The rows of ForecastAdapter and what its holders use.
 */

/** A row item of the forecast lists. */
open class ForecastItem

/** The daily detail's first row: the strip of all days. */
class DailySimpleItem(val forecasts: List<DailyForecast>)

/** A row of one hour in the hourly detail. */
class HourlyForecastItem(val forecast: HourlyForecast)

/** The hourly detail's rain card row (DataState in ForecastAdapter). */
class HourlyRainCardItem(val data: List<HourlyForecast>)

/** A row type that the adapter's mode does not serve. */
class InvalidFeedModeException(val mode: Int) : IllegalStateException("Invalid feed mode: $mode")

/** Clicks on the rows of a forecast list (kind 0: the daily detail's). */
class ItemClickHandler(val recyclerView: RecyclerView, val kind: Int = 0)

object RainCardUtils {
    /** Some rain is forecast in the hours. */
    @JvmStatic
    fun shouldShowRainCard(forecasts: List<HourlyForecast>) = forecasts.any { (it.precipitation ?: 0.0) > 0 }
}

/** Orders hours by their temperature (the graph's lowest first), kind 0. */
class TemperatureComparator(val adapter: HourlyForecastAdapter2, val kind: Int) : Comparator<HourlyForecast> {
    override fun compare(a: HourlyForecast, b: HourlyForecast) = (a.temperature ?: 0).compareTo(b.temperature ?: 0)
}

/** A tap on a detail row opens or closes its details (kind 0 daily, 1 hourly). */
class DetailExpandClickListener(
    val adapter: ForecastAdapter,
    val position: Int,
    val isExpanded: Boolean,
    val holder: RecyclerView.ViewHolder,
    val binding: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.expandedStates[position] = !isExpanded
        adapter.notifyItemChanged(position)
    }
}

/** Kind 19: once a daily row is laid out, its details' height becomes the rows' expanded height. */
class ExpandHeightRunnable(val kind: Int, val binding: ItemDailyDetailBinding, val adapter: ForecastAdapter) : Runnable {
    override fun run() {
        if (adapter.expandedHeight == 0) {
            adapter.expandedHeight = binding.clMoreContainer.measuredHeight
        }
    }
}

/**
 * Lines between the rows of a list (vertical) or its items (horizontal), of a colour and a height
 * in pixels; the last one only when showLastDivider.
 */
open class ListDividerDecoration(context: Context, val orientation: Int, val kind: Int = 0) : RecyclerView.ItemDecoration() {
    private val paint = Paint()
    var dividerHeight = 1
    var showLastDivider = true

    var dividerSize: Int
        get() = dividerHeight
        set(value) {
            dividerHeight = value
        }

    fun setColor(color: Int) {
        paint.color = color
    }

    fun setDividerColor(color: Int) = setColor(color)

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return showLastDivider || position < (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDivider(view, parent)) return
        if (orientation == RecyclerView.VERTICAL) outRect.set(0, 0, 0, dividerHeight) else outRect.set(0, 0, dividerHeight, 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            if (orientation == RecyclerView.VERTICAL) {
                canvas.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + dividerHeight).toFloat(), paint)
            } else {
                canvas.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + dividerHeight).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }
}

typealias ForecastDividerDecoration = ListDividerDecoration

typealias LinearDividerDecoration = ListDividerDecoration

object TemperatureRanges {
    /**
     * Each day's temperature bar in a row of rowHeight: its offset below the highest high of the
     * days and its height from its high to its low (as ActionSupplier kind 9 computes them).
     */
    @JvmStatic
    fun of(forecasts: List<DailyForecast>, rowHeight: Int): List<Pair<Float, Float>> {
        var max = -9999
        var min = 9999
        forecasts.forEach {
            val high = it.highTemperature ?: 0
            val low = it.lowTemperature ?: 0
            if (max < high) max = high
            if (min > low) min = low
        }
        val diff = if (max == min) 1 else max - min
        return forecasts.map {
            val y = (max - (it.highTemperature ?: 0)).toFloat() / diff * rowHeight
            val height = ((it.highTemperature ?: 0) - (it.lowTemperature ?: 0)).toFloat() / diff * rowHeight
            Pair(y, height)
        }
    }
}

/** The daily strip of the weather tab (kind 4): DailyForecastAdapter over a list it refills. */
class ForecastListAdapter(
    context: Context,
    items: ArrayList<DailyForecast>,
    forecastView: info.garlalix.weather.ui.ui.daily.DailyForecastView?,
    val kind: Int,
) : DailyForecastAdapter(context, items, forecastView)

typealias NewsDividerDecoration = ListDividerDecoration
