/*
 * Shows a weather screen: after the view is created it collects the view model's state, location
 * and news flows, and showForecast fills the current conditions, warning badge, hourly and daily
 * lists, detail tiles, air quality and sunrise progress. Adapters are reused when the city shown
 * is unchanged and rebuilt otherwise. Activity-result launchers are registered while the fragment
 * is constructed and handed to the click listeners of the forecast cards. Hide, resume and pause
 * callbacks track a single visibility flag and refresh the notification-access card only when it
 * changes, while swipe-to-refresh asks the view model to refresh the forecast.
 */
package app.core

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import info.garlalix.location.model.GeoLocation
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.ui.WeatherRootView
import info.garlalix.weather.ui.ui.alert.SmallAlertWidget
import info.garlalix.weather.ui.ui.sun.SunRiseView
import info.garlalix.weather.ui.widget.SimpleInfoView

import kotlinx.coroutines.launch
import app.core.RadarUtils.Companion.formatHumidity
import app.core.RadarUtils.Companion.formatPrecipitation
import app.core.RadarUtils.Companion.formatPressure
import app.core.RadarUtils.Companion.formatWind

class WeatherFragment : Fragment(R.layout._fragment_weather), SwipeRefreshLayout.OnRefreshListener {

    companion object {

        val TAG: String = WeatherFragment::class.java.simpleName

    }

    val formatter: WeatherUnitManager = WeatherUnitManager.instance
    /**
     * The view model is scoped to this fragment and built by the factory producer, so it survives
     * view recreation while the fragment lives.
     */
    val viewModel: WeatherViewModel by viewModels(factoryProducer = ViewModelFactoryProducer(5))
    val launchers = LauncherHolder()

    var listener: WeatherSuccess? = null

    lateinit var root: WeatherRootView

    /**
     * Registration runs during construction because AndroidX only accepts
     * registerForActivityResult before the fragment is created. All five registrations share one
     * LauncherCallback and are told apart by the index passed to LauncherResultCallback.
     */
    init {
        val callback = LauncherCallback(this, 7)

        registerForActivityResult(com.facebook.internal.n(3), LauncherResultCallback(callback, 0))
        launchers.hourlyLauncher = registerForActivityResult(com.facebook.internal.n(3), LauncherResultCallback(callback, 1))
        launchers.dailyLauncher = registerForActivityResult(com.facebook.internal.n(3), LauncherResultCallback(callback, 2))
        registerForActivityResult(com.facebook.internal.n(3), LauncherResultCallback(callback, 3))
        launchers.currentLauncher = registerForActivityResult(com.facebook.internal.n(3), LauncherResultCallback(callback, 4))
    }

    /**
     * When the launched activity returns, the head area is recomputed with the current visibility,
     * so the notification card disappears once access has been granted.
     */
    val notificationLauncher = registerForActivityResult(com.facebook.internal.n(3)) {
        updateHeadStatus(isVisibleToUser)
    }

    /**
     * Set during construction, when the fragment is not resumed, so it starts false and the first
     * onResume counts as a change.
     */
    var wasVisible: Boolean = isVisibleToUser

    /**
     * Shown (not hidden) and resumed.
     */
    val isVisibleToUser: Boolean
        get() = !isHidden && isResumed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeatherLocationHelper(activity, this, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout's root must be a WeatherRootView, otherwise this cast throws.
        root = view as WeatherRootView
        root.weatherRefreshLayout.apply {
            setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color._bg_swipe_refresh))
        }
        root.weatherRefreshLayout.apply {
            setColorSchemeColors(ContextCompat.getColor(context, R.color._loading_indicator_color))
        }
        root.setNotificationLauncher(notificationLauncher)
        root.tvLocation.setOnClickListener {
            LocationManagerActivity.start(it.context)
        }
        root.ivUnitSettings.setOnClickListener {
            WeatherUnitManager.instance.showSettingDialog(activity, object : WeatherUnitManager.Callback {
                override fun onSettingChanged() {
                    viewModel.reloadForecast()
                }
            })
        }

        // The fragment is both the refresh listener and the scroll-change target, so a pull calls
        // onRefresh.
        root.weatherRefreshLayout.setOnRefreshListener(this)
        root.setOnScrollChange(this)

        root.rvWeatherNews?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(requireContext())

            val decoration = NewsDividerDecoration(recyclerView.context, 1, 2)
            decoration.setColor(ContextCompat.getColor(recyclerView.context, R.color.black_10))
            decoration.dividerHeight = 1
            recyclerView.addItemDecoration(decoration)
        }

        // These collectors follow the view's lifecycle, not the fragment's.
        viewLifecycleOwner.lifecycleScope.launch {
            // WeatherStateCollector receives each state emission with this fragment as its target,
            // and the forecast is drawn through it.
            viewModel.state.collect(WeatherStateCollector(this@WeatherFragment, 0))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.locationFlow.collect { showLocation(it) }
        }
        val model = viewModel
        // loadNews runs in viewModelScope rather than the view scope, so the request keeps going
        // across view recreation, and its result arrives through newsFlow below.
        model.viewModelScope.launch { model.loadNews() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.newsFlow.collect { news -> root.update(news) }
        }
    }

    /**
     * Makes applyTint a one-shot: later calls return at once, even with a different color
     * resource.
     */
    var colorApplied: Boolean = false

    fun applyTint(colorRes: Int) {
        if (colorApplied) return
        colorApplied = true

        val tintColor = ContextCompat.getColor(requireContext(), colorRes)
        root.ivBack?.setColorFilter(tintColor)
        root.ivUnitSettings.setColorFilter(tintColor)

        root.tvLocation.setTextColor(tintColor)
        // Index 0 of compoundDrawables is the left drawable and index 2 the right one; either can
        // be null and is then passed back as null.
        var left = root.tvLocation.compoundDrawables[0]
        left?.let {
            it.scaleDrawable()
            it.setTint(tintColor)
        }
        var right = root.tvLocation.compoundDrawables[2]
        right?.let {
            it.scaleDrawable()
            it.setTint(tintColor)
        }
        // setCompoundDrawables keeps the bounds set by scaleDrawable, so a 20 px icon is drawn at
        // 24 px.
        root.tvLocation.setCompoundDrawables(left, null, right, null)
    }

    // Enlarges the drawable bounds to 1.2 times its intrinsic size
    private fun Drawable.scaleDrawable() {
        setBounds(0, 0, (intrinsicWidth * 1.2f).toInt(), (intrinsicHeight * 1.2f).toInt())
    }

    /**
     * 显示位置
     */
    fun showLocation(location: GeoLocation?) {
        // A null location leaves the previous city label in place.
        if (location == null) return
        root.tvLocation.text = location.cityName
        root.weatherRadarView
    }

    /**
     * 显示天气预报
     */
    fun showForecast(location: GeoLocation?, forecast: WeatherForecast) {
        // 当前天气的逐小时预报
        val now = forecast.findNowForecast() ?: return

        // UI start
        root.setWeatherBg(now)
        root.weatherRefreshLayout.visibility = View.VISIBLE

        // The current-conditions block reads today's figures from the first daily entry, so
        // dailyForecast must not be empty.
        val currentWeatherView = root.currentWeatherView
        val currentLauncher = launchers.currentLauncher
        val currentHourly = forecast.findNowForecast()
        if (currentHourly != null) {
            val today = forecast.dailyForecast[0]
            val context = currentWeatherView.context
            val tvTemperature = currentWeatherView.tvTemperature
            tvTemperature.text = formatTemperatureNumber(currentHourly.temperature)
            currentWeatherView.tvTemperatureUnit.text = WeatherUnitManager.instance.getTemperatureUnit()
            // The placeholder is replaced as literal text instead of through String.format, so any
            // other format specifiers in the string stay as they are.
            currentWeatherView.tvFeelsLike.text = context.getString(R.string._feels_like_with_val)
                .replace("%s", formatTemperature(currentHourly.realFeel))
            currentWeatherView.tvHighTemperature.text = formatTemperature(today.highTemperature)
            currentWeatherView.tvLowTemperature.text = formatTemperature(today.lowTemperature)
            currentWeatherView.tvWeatherDesc.text = getWeatherDescription(currentHourly.forecastNumber)
            currentWeatherView.tvRainProbability.text = context.getString(R.string._rain_probability)
                .replace("%s", "${today.probabilityOfPrecipitation}%")

            val warningForecast = forecast.warningForecast
            val alertWidget = currentWeatherView.alertWidget
            if (hasWarning(warningForecast)) {
                alertWidget.visibility = View.VISIBLE
                // When a warning is shown, the temperature gets 16 dp start and 14 dp top margins;
                // the else branch hides the widget but leaves these margins as they are.
                val layoutParams = tvTemperature.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(
                    getDimension(UtilsR.dimen.dp_16).toInt(),
                    getDimension(UtilsR.dimen.dp_14).toInt(),
                    0,
                    0,
                )
                val alertBinding = alertWidget.binding
                val ivWarningIcon = alertBinding.ivWarningIcon as AppCompatImageView
                // An unknown grade code falls back to the yellow icon, the same as "Y".
                val iconRes = when (gradeCode(warningForecast.grade)) {
                    "Y" -> R.drawable._wic_warning_yellow
                    "R" -> R.drawable._wic_warning_red
                    "O" -> R.drawable._wic_warning_orange
                    else -> R.drawable._wic_warning_yellow
                }
                ivWarningIcon.setImageResource(iconRes)
                (alertBinding.tvWarningType as AppCompatTextView).text = getWarningTypeText(warningForecast.type)
                (alertBinding.root as SmallAlertWidget).setOnClickListener(
                    ForecastClickListener(alertWidget, warningForecast, currentLauncher, 6)
                )
            } else {
                alertWidget.visibility = View.GONE
            }
        }

        // True when there is no location or the label differs from its city, for example label
        // "Paris" and city "Lyon"; true forces new adapters below, while false refills the
        // existing ones.
        val locationUpdated = location?.let { root.tvLocation.text != it.cityName } ?: true

        val hourlyForecastView = root.hourlyForecastView
        val hourlyLauncher = launchers.hourlyLauncher
        val hourlyList = hourlyForecastView.binding.recyclerView as RecyclerView
        // Reuse path: the adapter's list is cleared and refilled in place, then fully redrawn; an
        // adapter of another type is left as it is.
        if (hourlyList.layoutManager != null && hourlyList.adapter != null && !locationUpdated) {
            if (hourlyList.adapter is HourlyForecastAdapter) {
                val adapter = hourlyList.adapter as HourlyForecastAdapter
                val items = adapter.items
                items?.clear()
                items?.addAll(forecast.hourlyForecast)
                adapter.notifyDataSetChanged()
            }
        } else {
            hourlyList.layoutManager = LinearLayoutManager(hourlyList.context, LinearLayoutManager.HORIZONTAL, false)
            hourlyList.adapter = HourlyForecastAdapter(
                hourlyList.context,
                ArrayList(forecast.hourlyForecast),
                hourlyForecastView,
            )
            // Scrolls to every index that is the current hour, so the last match decides the final
            // position.
            forecast.hourlyForecast.forEachIndexed { index, item ->
                if (isCurrentHour(item)) {
                    hourlyList.scrollToPosition(index)
                }
            }
        }
        // Walking backwards means removing a divider does not shift the indices still to be
        // checked, and clearing old ones keeps a divider from being added again on every refresh.
        for (i in hourlyList.itemDecorationCount - 1 downTo 0) {
            if (hourlyList.getItemDecorationAt(i) is LinearDividerDecoration) hourlyList.removeItemDecorationAt(i)
        }
        val hourlyDecoration = LinearDividerDecoration(hourlyList.context, 0)
        hourlyDecoration.setColor(ContextCompat.getColor(hourlyList.context, UtilsR.color.gray_EEEEEE))
        hourlyDecoration.dividerHeight = getDimension(UtilsR.dimen.dp_1).toInt()
        // No divider is drawn after the last hour.
        hourlyDecoration.showLastDivider = false
        hourlyList.addItemDecoration(hourlyDecoration)
        hourlyForecastView.setOnClickListener(ForecastClickListener(hourlyForecastView, forecast, hourlyLauncher, 3))

        // bindForecast decides whether the precipitation card and its separator line are shown at
        // all.
        if (root.cardRainPrecipitation.bindForecast(forecast.hourlyForecast, true, hourlyLauncher)) {
            root.cardRainPrecipitation.visibility = View.VISIBLE
            root.linePrecipitation.visibility = View.VISIBLE
        } else {
            root.cardRainPrecipitation.visibility = View.GONE
            root.linePrecipitation.visibility = View.GONE
        }

        val dailyForecastView = root.dailyForecastView
        val dailyLauncher = launchers.dailyLauncher
        val dailyList = dailyForecastView.binding.recyclerView as RecyclerView
        val dailyItems = ArrayList(forecast.dailyForecast)
        if (dailyList.layoutManager != null && dailyList.adapter != null && !locationUpdated) {
            // The safe cast skips the refill when another adapter type is attached, instead of
            // throwing.
            val adapter = dailyList.adapter as? ForecastListAdapter
            if (adapter != null) {
                val items = adapter.items
                items.clear()
                // An empty daily list leaves the adapter empty but still redraws it.
                if (dailyItems.isNotEmpty()) {
                    items.addAll(dailyItems)
                }
                adapter.notifyDataSetChanged()
            }
        } else {
            dailyList.layoutManager = LinearLayoutManager(dailyList.context, LinearLayoutManager.HORIZONTAL, false)
            // Daily rows use a horizontal layout like the hourly list; the adapter takes the same
            // ArrayList copy as dailyItems.
            dailyList.adapter = ForecastListAdapter(dailyList.context, dailyItems, dailyForecastView, 4)
        }
        dailyForecastView.setOnClickListener(ForecastClickListener(dailyForecastView, forecast, dailyLauncher, 0))

        val weatherDetailView = root.weatherDetailView
        val currentForecast = forecast.currentForecast
        // The detail tiles are filled from currentForecast, not from the hourly entry used for the
        // header.
        weatherDetailView.showDetails(true, true)
        val detailBinding = weatherDetailView.binding
        SimpleInfoView.setTitleText(detailBinding.feelsLikeInfo as SimpleInfoView, formatTemperature(currentForecast.realFeel))
        SimpleInfoView.setTitleText(
            detailBinding.windInfo as SimpleInfoView,
            formatWind(currentForecast.windDirection, currentForecast.windSpeed),
        )
        SimpleInfoView.setTitleText(detailBinding.humidityInfo as SimpleInfoView, formatHumidity(currentForecast.humidity))
        SimpleInfoView.setTitleText(detailBinding.visibilityInfo as SimpleInfoView, formatVisibility(currentForecast.visibility))
        SimpleInfoView.setTitleText(detailBinding.pressureInfo as SimpleInfoView, formatPressure(currentForecast.pressure))
        // A missing UV index is shown as "0".
        SimpleInfoView.setTitleText(detailBinding.uvIndexInfo as SimpleInfoView, (currentForecast.uvIndex ?: 0).toString())
        SimpleInfoView.setTitleText(detailBinding.dewPointInfo as SimpleInfoView, formatDewPoint(currentForecast.dewPoint))
        SimpleInfoView.setTitleText(
            detailBinding.precipitationInfo as SimpleInfoView,
            formatPrecipitation(currentForecast.precipitationOverSix),
        )
        SimpleInfoView.setTitleText(detailBinding.cloudCoverInfo as SimpleInfoView, formatCloudCover(currentForecast.cloudCover))

        val aqi = forecast.aqi
        // A null aqi hides both the card and its separator line; otherwise setContent fills the
        // card.
        if (aqi == null) {
            root.aqiInfoView.visibility = View.GONE
            root.lineAqi.visibility = View.GONE
        } else {
            root.aqiInfoView.visibility = View.VISIBLE
            root.lineAqi.visibility = View.VISIBLE
            root.aqiInfoView.setContent(aqi)
        }

        val sunRiseSetView = root.sunRiseSetView
        val firstDailyForecast = forecast.dailyForecast[0]
        val sunForecast = forecast.currentForecast
        val sunBinding = sunRiseSetView.binding
        (sunBinding.tvSunRise as TextView).text =
            WeatherUnitManager.instance.formatTime(parseForecastTime(firstDailyForecast.sunRise))
        (sunBinding.tvSunSet as TextView).text =
            WeatherUnitManager.instance.formatTime(parseForecastTime(firstDailyForecast.sunSet))
        val sunRise = firstDailyForecast.sunRise
        val sunSet = firstDailyForecast.sunSet
        val sunRiseView = sunBinding.sunRiseView as SunRiseView
        // Sunrise and sunset come from the first daily entry and are parsed with the same parser
        // as the current time, so all three values share one scale.
        sunRiseView.sunRiseTime = parseForecastTime(sunRise)
        sunRiseView.sunSetTime = parseForecastTime(sunSet)
        // Local time at the forecast location, re-parsed in the forecast time format
        val localNow = System.currentTimeMillis() + sunForecast.timeZoneOffsetMills
        // The current instant is shifted by the location's offset, formatted and parsed back, so
        // it is read the way the forecast times are; forecastTimeFormat must be non-null here or
        // the !! throws.
        val nowText = forecastTimeFormat!!.format(localNow)
        val nowMillis = parseForecastTime(nowText)
        val sunRiseTime = sunRiseView.sunRiseTime
        // Day progress between sunrise and sunset, clamped to [0, 1]
        val progress = (nowMillis - sunRiseTime).toFloat() / (sunRiseView.sunSetTime - sunRiseTime)
        sunRiseView.progress = progress
        if (progress > 1.0f) {
            sunRiseView.progress = 1.0f
        } else if (progress < 0.0f) {
            sunRiseView.progress = 0.0f
        }
        // The progress is written straight to the view, so invalidate is needed to redraw the arc.
        sunRiseView.invalidate()

        root.moonInfoView
    }

    /**
     * Does nothing when called with false, so hiding the fragment leaves the card as it last was.
     */
    fun updateHeadStatus(isVisible: Boolean) {
        if (isVisible) {
            val context = root.context
            // The card is needed on API 33 and above when POST_NOTIFICATIONS is not granted, or on
            // any version when the app's notifications are disabled.
            val notificationAccessVisible = (Build.VERSION.SDK_INT >= 33 &&
                ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") !=
                PackageManager.PERMISSION_GRANTED) ||
                !NotificationManagerCompat.from(context).areNotificationsEnabled()
            root.llRequestLocationPermission.visibility = if (notificationAccessVisible) View.VISIBLE else View.GONE
            // The analytics event is logged each time the card is found visible while the fragment
            // is visible.
            if (root.llRequestLocationPermission.visibility == View.VISIBLE) {
                WeatherTracker.getInstance()
                AppContainer.getAnalytics().logEvent("noti_access_card", Pair("from", "weather"))
            }
            root.setHeadViewStatus(this)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Compares before and after, so updateHeadStatus only runs when the combined
        // hidden/resumed visibility actually flips, not on every callback.
        if (wasVisible != isVisibleToUser) {
            wasVisible = isVisibleToUser
            updateHeadStatus(isVisibleToUser)
        }
    }

    override fun onResume() {
        super.onResume()
        if (wasVisible != isVisibleToUser) {
            wasVisible = isVisibleToUser
            updateHeadStatus(isVisibleToUser)
        }
    }

    override fun onPause() {
        super.onPause()
        // If pausing makes the fragment count as not visible, updateHeadStatus(false) does
        // nothing, but resetting wasVisible lets the next onResume recompute the card.
        if (wasVisible != isVisibleToUser) {
            wasVisible = isVisibleToUser
            updateHeadStatus(isVisibleToUser)
        }
    }

    override fun onRefresh() {
        val model = viewModel
        // The refresh runs in viewModelScope; the new forecast comes back through the state
        // collector rather than from this call.
        model.viewModelScope.launch { model.refreshForecast() }
    }
}
