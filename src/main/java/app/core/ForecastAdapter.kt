/*
 * Feeds a RecyclerView with either a daily forecast list or an hourly forecast list, chosen once
 * by which constructor builds the adapter and held in mode. Callers fill items with row objects.
 * getItemViewType maps each object's class to a view type, onCreateViewHolder inflates and checks
 * the matching layout, and onBindViewHolder fills the views for that class. Detail rows share
 * expandedStates, keyed by adapter position, and expandedHeight, one stored height used to size
 * every expanded detail panel. Nested lists and the rain card keep a copy of their last data in
 * the root view's tag, so unchanged data is not bound again.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.utils.R.color
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.ui.detail.WeatherDetailView
import info.garlalix.weather.ui.ui.rain.RainPrecipitationCard
import info.garlalix.weather.ui.widget.DailyDetailView
import info.garlalix.weather.model.HourlyForecast
import app.core.HourlyRainCardItem as DataState
import app.core.ItemClickHandler as ErrorHandler
import app.core.ItemClickHandler
import androidx.core.content.ContextCompat
import app.core.RadarUtils.Companion.formatWind

/**
 * Private, so mode is only ever set by the two public constructors: 0 for daily rows, 1 for hourly
 * rows.
 */
class ForecastAdapter private constructor(
    val mode: Int,
    val itemClickListener: ErrorHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Builds a daily adapter (mode 0), whose rows are DailySimpleItem and DailyForecastItem.
     */
    constructor(onItemClick: ItemClickHandler) : this(
        mode = 0,
        itemClickListener = onItemClick
    )

    /**
     * Builds an hourly adapter (mode 1), whose rows are DataList, HourlyRainCardItem and
     * HourlyForecastItem.
     */
    constructor(onItemClick: ItemClickHandler, marker: Byte) : this(
        mode = 1,
        itemClickListener = onItemClick
    )

    /**
     * Row objects in display order; any class that getItemViewType does not handle for the current
     * mode makes that call throw InvalidFeedModeException.
     */
    val items = ArrayList<Any>()
    /**
     * Expanded flag for each detail row, written on the first bind of a position and read back on
     * later binds, so it follows the index and not the forecast shown there.
     */
    val expandedStates = LinkedHashMap<Int, Boolean>()
    /**
     * A value of 0 means no height has been recorded yet; while it is 0, binds leave the current
     * row's panel at its layout height instead of forcing a height.
     */
    var expandedHeight = 0

    /**
     * Both modes count every entry in items, so each entry is exactly one row.
     */
    override fun getItemCount(): Int = when (mode) {
        0 -> items.size
        1 -> items.size
        else -> items.size
    }

    /**
     * Type numbers are reused between modes: 0 is the nested list in both modes, 1 is a daily
     * detail row in mode 0 but the rain card in mode 1, and 2 exists only in mode 1. Example: in
     * mode 1, [DataList, HourlyRainCardItem, HourlyForecastItem] gives types 0, 1, 2.
     */
    override fun getItemViewType(position: Int): Int = when (mode) {
        0 -> when (items[position]) {
            is DailySimpleItem -> 0
            is DailyForecastItem -> 1
            else -> throw InvalidFeedModeException(0)
        }
        else -> when (items[position]) {
            is DataList -> 0
            is DataState -> 1
            is HourlyForecastItem -> 2
            else -> throw InvalidFeedModeException(0)
        }
    }

    /**
     * Builds a holder for the view type and checks that each required child view exists; missingId
     * holds the id currently being looked up, so the thrown NullPointerException names the first
     * absent view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Mode 0: type 0 is the horizontal daily list, and any other type gets the daily detail
        // row.
        if (mode == 0) {
            if (viewType == 0) {
                val view = inflater.inflate(R.layout._item_daily_simple, parent, false)
                var missingId = R.id.daily_tv_graph
                // The graph text view is only checked for presence; the binding keeps just the
                // root and the nested list.
                if ((ViewLookup.findChildViewById(missingId, view) as TextView?) != null) {
                    missingId = R.id.rv_daily_forecast
                    val rvDailyForecast = ViewLookup.findChildViewById(missingId, view) as RecyclerView?
                    if (rvDailyForecast != null) {
                        val binding = HourlyForecastBinding(view as LinearLayoutCompat, rvDailyForecast, 6)
                        return DailyForecastViewHolder(binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            val view = inflater.inflate(R.layout._item_daily_detail, parent, false)
            // Tracks the view that is looked up, so a missing one can be reported
            var missingId = R.id.cl_more_container
            // Each lookup leaves the run block on null and falls through to the throw below, with
            // missingId still naming the failed view; getting through every lookup returns a
            // holder instead.
            run {
                val clMoreContainer = ViewLookup.findChildViewById(missingId, view) as DailyDetailView? ?: return@run
                missingId = R.id.daily_tv_detail
                val dailyTvDetail = ViewLookup.findChildViewById(missingId, view) as TextView? ?: return@run
                missingId = R.id.iv_rain
                val ivRain = ViewLookup.findChildViewById(missingId, view) as ImageView? ?: return@run
                missingId = R.id.iv_show_more
                val ivShowMore = ViewLookup.findChildViewById(missingId, view) as ImageView? ?: return@run
                missingId = R.id.iv_weather
                val ivWeather = ViewLookup.findChildViewById(missingId, view) as ImageView? ?: return@run
                missingId = R.id.line_current
                val lineCurrent = ViewLookup.findChildViewById(missingId, view) as View? ?: return@run
                missingId = R.id.tv_date
                val tvDate = ViewLookup.findChildViewById(missingId, view) as TextView? ?: return@run
                missingId = R.id.tv_prec
                val tvPrec = ViewLookup.findChildViewById(missingId, view) as TextView? ?: return@run
                missingId = R.id.tv_temp
                val tvTemp = ViewLookup.findChildViewById(missingId, view) as TextView? ?: return@run
                missingId = R.id.tv_wind
                val tvWind = ViewLookup.findChildViewById(missingId, view) as TextView? ?: return@run
                val root = view as ConstraintLayout
                val binding = ItemDailyDetailBinding(
                    root, clMoreContainer, dailyTvDetail, ivRain, ivShowMore, ivWeather,
                    lineCurrent, tvDate, tvPrec, tvTemp, tvWind
                )
                // Both icons are tinted with the high-emphasis color; a null drawable is skipped.
                val highEmphasis = ContextCompat.getColor(root.context, color.color_high_emphasis)
                ivRain.drawable?.setTint(highEmphasis)
                ivShowMore.drawable?.setTint(highEmphasis)
                return ItemViewHolder(this, binding)
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Mode 1: type 0 is the hourly graph list, 1 is the rain card, and any other type is the
        // hourly detail row.
        if (viewType == 0) {
            val view = inflater.inflate(R.layout._item_hourly_simple_graph, parent, false)
            var missingId = R.id.hourly_rv_simple
            val hourlyRvSimple = ViewLookup.findChildViewById(missingId, view) as RecyclerView?
            if (hourlyRvSimple != null) {
                missingId = R.id.hourly_tv_graph
                if ((ViewLookup.findChildViewById(missingId, view) as TextView?) != null) {
                    val binding = HourlyForecastBinding(view as LinearLayout, hourlyRvSimple, 8)
                    return HourlyGraphViewHolder(binding)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Every type other than 0 and 1 reaches this branch, so type 2 and any unexpected number
        // get the hourly detail layout.
        if (viewType != 1) {
            val view = inflater.inflate(R.layout._item_hourly_detail, parent, false)
            // Tracks the view that is looked up, so a missing one can be reported
            var missingId = R.id.iv_rain
            run {
                val ivRain = ViewLookup.findChildViewById(missingId, view) as ImageView? ?: return@run
                missingId = R.id.iv_show_more
                val ivShowMore = ViewLookup.findChildViewById(missingId, view) as ImageView? ?: return@run
                missingId = R.id.iv_weather
                val ivWeather = ViewLookup.findChildViewById(missingId, view) as ImageView? ?: return@run
                missingId = R.id.ll_simple_info
                val llSimpleInfo = ViewLookup.findChildViewById(missingId, view) as LinearLayout? ?: return@run
                missingId = R.id.tv_detail
                val tvDetail = ViewLookup.findChildViewById(missingId, view) as TextView? ?: return@run
                missingId = R.id.tv_prec
                val tvPrec = ViewLookup.findChildViewById(missingId, view) as TextView? ?: return@run
                missingId = R.id.tv_temp
                val tvTemp = ViewLookup.findChildViewById(missingId, view) as TextView? ?: return@run
                missingId = R.id.tv_time
                val tvTime = ViewLookup.findChildViewById(missingId, view) as TextView? ?: return@run
                missingId = R.id.tv_wind
                val tvWind = ViewLookup.findChildViewById(missingId, view) as TextView? ?: return@run
                missingId = R.id.v_divider
                val vDivider = ViewLookup.findChildViewById(missingId, view) as View? ?: return@run
                missingId = R.id.weather_detail_view
                val weatherDetailView = ViewLookup.findChildViewById(missingId, view) as WeatherDetailView? ?: return@run
                val root = view as LinearLayout
                val binding = ItemHourlyDetailBinding(
                    root, ivRain, ivShowMore, ivWeather, llSimpleInfo, tvDetail, tvPrec,
                    tvTemp, tvTime, tvWind, vDivider, weatherDetailView
                )
                val highEmphasis = ContextCompat.getColor(root.context, color.color_high_emphasis)
                ivRain.drawable?.setTint(highEmphasis)
                ivShowMore.drawable?.setTint(highEmphasis)
                return ItemViewHolder2(this, binding)
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Only type 1 is left here; the inflated root is itself the rain card and serves as both
        // root and content of the binding.
        val view = inflater.inflate(R.layout._item_hourly_rain_card, parent, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val card = view as RainPrecipitationCard
        return RainPrecipitationViewHolder(HourlyForecastBinding(card, card, 7))
    }

    /**
     * Chooses the branch by the item's class, not by the holder, and casts the holder to what
     * onCreateViewHolder built for that class; a holder of another type would fail the cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                when (items[position]) {
                    is DailySimpleItem -> {
                        val dailyForecast = (items[position] as DailySimpleItem).forecasts
                        val horizonScrollHolder = holder as DailyForecastViewHolder
                        // The nested list is refilled whenever its forecasts change
                        val cached = horizonScrollHolder.binding.root.tag == dailyForecast
                        if (cached.not()) {
                            // The tag holds a copy of the forecasts last filled in. Later binds
                            // with the same forecasts skip the refill.
                            horizonScrollHolder.binding.root.tag = dailyForecast.toList()
                            // A null nested adapter skips the refill, but the tag has already been
                            // updated, so a later bind with the same forecasts will not retry.
                            horizonScrollHolder.adapter?.apply {
                                items.clear()
                                if (dailyForecast.isNotEmpty()) items.addAll(dailyForecast)
                                notifyDataSetChanged()
                            }
                            // Scrolls to the first entry with isWithinDay set; if entries 0 and 1
                            // are not set and entry 2 is, it scrolls to 2. When none match, the
                            // list stays where it is.
                            val index = dailyForecast.indexOfFirst {
                                it.isWithinDay
                            }
                            if (index >= 0) {
                                (horizonScrollHolder.binding.content as RecyclerView).scrollToPosition(index)
                            }
                        }
                    }
                    is DailyForecastItem -> {
                        val forecast = (items[position] as DailyForecastItem).forecast
                        val detailHolder = holder as ItemViewHolder
                        detailHolder.binding.dailyTvDetail.apply {
                            // The section heading shows only on the first detail row after a row
                            // of another type and is hidden at position 0. Example: for
                            // [DailySimpleItem, DailyForecastItem, DailyForecastItem], it is shown
                            // at 1 and hidden at 2.
                            visibility = if (position > 0 && getItemViewType(position - 1) != 1)
                                View.VISIBLE
                            else
                                View.GONE
                        }
                        // The zone offset is added to both times, so it cancels out and the
                        // difference is the observation's age. More than 86,400,000 ms dims the
                        // row: an observation 25 hours old gives 90,000,000 ms and alpha 0.5.
                        val localTime = System.currentTimeMillis() + forecast.timeZoneOffsetMills
                        val forecastTime = forecast.observationTimeMills + forecast.timeZoneOffsetMills
                        detailHolder.binding.root.alpha = if (localTime - forecastTime > 24 * 60 * 60 * 1000L) {
                            0.5f
                        } else {
                            1f
                        }
                        detailHolder.binding.apply {
                            tvDate.text = forecast.formatDate()
                            tvTemp.text = "${forecast.highTemperature.formatDegree()}/${forecast.lowTemperature.formatDegree()}"
                            ivWeather.setImageResource(WeatherIcons.getIconResource(forecast.forecastNumber, true))
                            tvPrec.text = "${forecast.probabilityOfPrecipitation}%"
                            tvWind.text = formatWind(forecast.windDirection, forecast.windSpeed)
                        }
                        // The first bind of a position starts it expanded when its forecast
                        // isWithinDay; later binds keep the stored state, even if a different
                        // forecast now sits at that position.
                        if (expandedStates[position] == null) {
                            expandedStates[position] = forecast.isWithinDay
                        }
                        val isExpanded = expandedStates[position] ?: false
                        detailHolder.binding.clMoreContainer.apply {
                            // Before a height is known, the current-day panel is simply made
                            // visible at its layout height; otherwise both height and visibility
                            // follow isExpanded, with height 0 when collapsed.
                            if (expandedHeight == 0 && forecast.isWithinDay) {
                                visibility = View.VISIBLE
                            } else {
                                val params = layoutParams
                                params.height = if (isExpanded) expandedHeight else 0
                                layoutParams = params
                                visibility = if (isExpanded) View.VISIBLE else View.GONE
                            }
                        }
                        // The arrow is turned 180 degrees when the row is expanded.
                        detailHolder.binding.ivShowMore.rotation = if (isExpanded) 180f else 0f
                        // A new listener is set on every bind and captures this position and the
                        // state at bind time; flag 0 marks the daily binding, while hourly rows
                        // pass 1 to the same class.
                        detailHolder.binding.root.setOnClickListener(
                            DetailExpandClickListener(this, position, isExpanded, detailHolder, detailHolder.binding, 0)
                        )
                        detailHolder.binding.clMoreContainer.apply {
                            // Content is set on every bind. While expandedHeight is 0, every bind
                            // posts another ExpandHeightRunnable, which runs later from the view's
                            // message queue.
                            setContent(forecast)
                            if (expandedHeight == 0) {
                                post(ExpandHeightRunnable(19, detailHolder.binding, this@ForecastAdapter))
                            }
                        }
                    }
                    else -> throw InvalidFeedModeException(0)
                }
            }
            else -> {
                when (items[position]) {
                    is DataList -> {
                        // The list must be an ArrayList or this cast throws; its elements are not
                        // checked here.
                        @Suppress("UNCHECKED_CAST") val dailyForecast = (items[position] as DataList).items as ArrayList<HourlyForecast>
                        val horizonScrollHolder = holder as HourlyGraphViewHolder
                        // The nested list is refilled whenever its forecasts change
                        val cached = horizonScrollHolder.binding.root.tag == dailyForecast
                        if (cached.not()) {
                            // As with the daily list, the nested list is refilled only when the
                            // forecasts differ from those last filled in.
                            horizonScrollHolder.binding.root.tag = dailyForecast.toList()
                            horizonScrollHolder.adapter?.apply {
                                forecasts.clear()
                                if (dailyForecast.isNotEmpty()) forecasts.addAll(dailyForecast)
                                // The sorted copy is used only to take the first and last
                                // temperatures, which go through temperatureColor into dotSize and
                                // dotSpacing; forecasts itself keeps its original order. An empty
                                // list sets both to 0.
                                forecasts
                                    .sortedWith(TemperatureComparator(this, 0))
                                    .let {
                                        if (it.isNotEmpty()) {
                                            dotSize = HourlyForecastAdapter2.temperatureColor(it.first().temperature)
                                            dotSpacing = HourlyForecastAdapter2.temperatureColor(it.last().temperature)
                                        } else {
                                            dotSize = 0
                                            dotSpacing = 0
                                        }
                                    }
                                notifyDataSetChanged()
                            }
                            // Scrolls to the first entry with isNowForecast set; when none is
                            // found, the position stays as it was.
                            val nowIndex = dailyForecast.indexOfFirst {
                                it.isNowForecast
                            }
                            if (nowIndex >= 0) {
                                (horizonScrollHolder.binding.content as RecyclerView).scrollToPosition(nowIndex)
                            }
                        }
                    }
                    is DataState -> {
                        val forecast = (items[position] as DataState).data
                        val rainViewHolder = holder as RainPrecipitationViewHolder
                        // The rain card is bound again whenever its forecasts change.
                        val cached = rainViewHolder.binding.root.tag == forecast
                        if (cached.not()) {
                            (rainViewHolder.binding.content as RainPrecipitationCard).bindForecast(forecast, false, null)
                            // The tag is set only after bindForecast returns, so if binding
                            // throws, the next bind tries again.
                            rainViewHolder.binding.root.tag = forecast.toList()
                        }
                    }
                    is HourlyForecastItem -> {
                        val forecast = (items[position] as HourlyForecastItem).forecast
                        val detailHolder = holder as ItemViewHolder2
                        detailHolder.binding.tvDetail.apply {
                            // Uses the same heading rule as daily rows, but checked against type
                            // 2: the heading shows only on the first hourly detail row after a row
                            // of another type.
                            visibility = if (position > 0 && getItemViewType(position - 1) != 2)
                                View.VISIBLE
                            else
                                View.GONE
                        }
                        // The color is set only when the heading shows; a hidden heading keeps
                        // whatever color it had.
                        if (detailHolder.binding.tvDetail.visibility == View.VISIBLE) {
                            detailHolder.binding.tvDetail.setTextColor(
                                ContextCompat.getColor(detailHolder.binding.root.context, color.color_high_emphasis)
                            )
                        }
                        detailHolder.binding.tvTime.text = forecast.formatHourTime(true)
                        // The day or night icon uses today's sunrise and sunset when todayForecast
                        // is known, and otherwise 07:00 and 18:00.
                        detailHolder.binding.ivWeather.setImageResource(
                            WeatherIcons.getIconResource(
                                forecast.forecastNumber,
                                forecast.isDaytime(
                                    WeatherUtils.todayForecast?.sunRise ?: "07:00",
                                    WeatherUtils.todayForecast?.sunSet ?: "18:00"
                                )
                            )
                        )
                        detailHolder.binding.tvTemp.text = forecast.temperature.formatDegree()
                        detailHolder.binding.tvPrec.text = "${forecast.probabilityOfPrecipitation}%"
                        detailHolder.binding.tvWind.text = formatWind(forecast.windDirection, forecast.windSpeed)
                        // On a position's first bind, the row for the current hour starts
                        // expanded.
                        if (expandedStates[position] == null) {
                            expandedStates[position] = forecast.isNowForecast
                        }
                        val isExpanded = expandedStates[position] ?: false
                        detailHolder.binding.weatherDetailView.apply {
                            // Relies on tvTime having been set above: the row whose time text
                            // equals the _now string stays visible at its layout height until
                            // expandedHeight is measured.
                            if (expandedHeight == 0 && detailHolder.binding.tvTime.text ==
                                detailHolder.binding.root.context.resources.getString(R.string._now)
                            ) {
                                visibility = View.VISIBLE
                            } else {
                                val params = layoutParams
                                params.height = if (isExpanded) expandedHeight else 0
                                layoutParams = params
                                visibility = if (isExpanded) View.VISIBLE else View.GONE
                            }
                        }
                        detailHolder.binding.ivShowMore.rotation = if (isExpanded) 180f else 0f
                        detailHolder.binding.root.setOnClickListener(
                            DetailExpandClickListener(this, position, isExpanded, detailHolder, detailHolder.binding, 1)
                        )
                        // Every detail value is refreshed on every bind; a null uvIndex is shown
                        // as 0.
                        detailHolder.binding.weatherDetailView.apply {
                            updateDetails(
                                isShowTitle = false,
                                isTab = false
                            )
                            binding.realFeel.setTitleText(forecast.realFeel.formatDegree())
                            binding.wind.setTitleText(formatWind(forecast.windDirection, forecast.windSpeed))
                            binding.humidity.setTitleText(forecast.humidity.formatHumidity())
                            binding.visibility.setTitleText(forecast.visibility.formatDistance())
                            binding.pressure.setTitleText(forecast.pressure.formatPressure())
                            binding.uvIndex.setTitleText("${forecast.uvIndex ?: 0}")
                            binding.dewPoint.setTitleText(forecast.dewPoint.formatTemperature())
                            binding.precipitation.setTitleText(forecast.precipitation.formatPrecipitation())
                            binding.cloudCover.setTitleText(forecast.cloudCover.formatPercent())
                            // Rows whose forecast isOlderThanOneHour are dimmed to half opacity
                            // across the summary, the divider and the detail panel.
                            detailHolder.binding.llSimpleInfo.alpha = if (forecast.isOlderThanOneHour) {
                                0.5f
                            } else {
                                1f
                            }
                            detailHolder.binding.vDivider.alpha = if (forecast.isOlderThanOneHour) {
                                0.5f
                            } else {
                                1f
                            }
                            alpha = if (forecast.isOlderThanOneHour) {
                                0.5f
                            } else {
                                1f
                            }
                            // Measure the detail view once to learn its expanded height
                            if (expandedHeight == 0) {
                                // The width is fixed to the screen width and the height is left
                                // unbounded, so measuredHeight is the full height the panel needs.
                                // It is taken from the first row bound while expandedHeight is 0
                                // and then reused for every row.
                                val widthSpec = View.MeasureSpec.makeMeasureSpec(
                                    detailHolder.binding.root.context.screenWidth,
                                    View.MeasureSpec.EXACTLY
                                )
                                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                measure(widthSpec, heightSpec)
                                expandedHeight = measuredHeight
                            }
                        }
                    }
                    else -> throw InvalidFeedModeException(0)
                }
            }
        }
    }

}
