/*
 * Hosts a weather page by inflating its layout into this frame, looking up each required child and
 * exposing the children through fields. Scroll events from the nested scroll view go through
 * setOnScrollChange into checkNewsExposure. That method stores the offset, recolours the toolbar
 * and status bar through setHeadViewStatus, and reports a news page view once an early news item
 * is on screen. A true tag on the news RecyclerView is the shared flag that stops further reports.
 * The notification settings button only works after setNotificationLauncher has supplied a
 * launcher, and setWeatherBg picks the backdrop from the resolved weather type.
 */
package info.garlalix.weather.ui.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import info.garlalix.utils.R as UtilsR
import info.garlalix.utils.StatusBarView
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.ui.aqi.AqiInfoView
import info.garlalix.weather.ui.ui.current.CurrentWeatherView
import info.garlalix.weather.ui.ui.daily.DailyForecastView
import info.garlalix.weather.ui.ui.detail.WeatherDetailView
import info.garlalix.weather.ui.ui.hourly.HourlyForecastView
import info.garlalix.weather.ui.ui.rain.RainPrecipitationCard
import info.garlalix.weather.ui.ui.sun.SunRiseSetView
import info.garlalix.weather.ui.widget.CustomNestedScrollView
import info.garlalix.weather.ui.widget.WeatherDividerLine

import app.core.AccessNotificationBinding
import app.core.DimenUtils
import app.core.WeatherEvents
import app.core.WeatherIntents
import app.core.LogUtils
import app.core.MoonInfoView
import app.core.ResourceUtils
import app.core.ResultLauncher
import app.core.StreamStats
import app.core.ViewLookup
import app.core.WeatherRadarView
import app.core.WeatherRootBinding
import app.core.WeatherType
import app.core.WeatherUtils

class WeatherRootView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Starts as the display size, but checkNewsExposure passes it to getLocalVisibleRect as the
     * output rect, so after the first check it holds an item's visible bounds.
     */
    private val screenRect by lazy {
        Rect(0, 0, context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels)
    }
    /**
     * Last vertical offset received from the nested scroll view's listener; setHeadViewStatus
     * turns it into the header colour.
     */
    private var scrollY = 0
    /**
     * Stays null until setNotificationLauncher runs; while null the settings button click does
     * nothing.
     */
    var notificationLauncher: ResultLauncher? = null
    /**
     * Always reads as null and discards any value assigned.
     */
    var moonInfoView: MoonInfoView?
        get() = null
        set(value) {}
    var weatherRadarView: WeatherRadarView?
        get() = null
        set(value) {}

    var statusBarView: View
    var toolbar: ViewGroup
    var weatherRefreshLayout: SwipeRefreshLayout
    var tvLocation: TextView
    var ivUnitSettings: ImageView
    var weatherBgIv: ImageView?
    var currentWeatherView: CurrentWeatherView
    var hourlyForecastView: HourlyForecastView
    var llRequestLocationPermission: LinearLayout
    var cardRainPrecipitation: RainPrecipitationCard
    var linePrecipitation: WeatherDividerLine
    var dailyForecastView: DailyForecastView
    var weatherDetailView: WeatherDetailView
    var sunRiseSetView: SunRiseSetView
    var aqiInfoView: AqiInfoView
    var lineAqi: WeatherDividerLine
    var ivBack: ImageView? = null
    private val nestedScrollView: CustomNestedScrollView?
    var rvWeatherNews: RecyclerView?

    init {
        // Inflating with this frame as the parent attaches the layout's children here, which every
        // requireChild lookup below depends on.
        LayoutInflater.from(context).inflate(R.layout._zip_news_fragment_weather, this)
        //获取控件
        val aqiInfo = requireChild(R.id.aqi_info_view) as AqiInfoView
        val rainCard = requireChild(R.id.card_rain_precipitation) as RainPrecipitationCard
        val currentWeather = requireChild(R.id.current_weather_view) as CurrentWeatherView
        val dailyForecast = requireChild(R.id.daily_forecast_view) as DailyForecastView
        val hourlyForecast = requireChild(R.id.hourly_forecast_view) as HourlyForecastView
        val unitSettings = requireChild(R.id.iv_unit_settings) as AppCompatImageView
        val accessNotification = AccessNotificationBinding.bind(requireChild(R.id.layoutAccessNotification))
        val aqiLine = requireChild(R.id.line_aqi) as WeatherDividerLine
        // These dividers are looked up only to check that they exist and have the right type; a
        // missing view throws NullPointerException and a wrong type throws ClassCastException.
        requireChild(R.id.line_daily) as WeatherDividerLine
        requireChild(R.id.line_detail) as WeatherDividerLine
        requireChild(R.id.line_hourly) as WeatherDividerLine
        requireChild(R.id.line_permission) as WeatherDividerLine
        val precipitationLine = requireChild(R.id.line_precipitation) as WeatherDividerLine
        requireChild(R.id.line_sun) as WeatherDividerLine
        val permissionLayout = requireChild(R.id.llRequestLocationPermission) as LinearLayout
        val scrollView = requireChild(R.id.nested_scroll_view) as CustomNestedScrollView
        val newsList = requireChild(R.id.rvWeatherNews) as RecyclerView
        val statusBar = requireChild(R.id.statusBarView) as StatusBarView
        val sunRiseSet = requireChild(R.id.sun_rise_set_view) as SunRiseSetView
        val toolbarLayout = requireChild(R.id.toolbar) as RelativeLayout
        val location = requireChild(R.id.tv_location) as AppCompatTextView
        val bgImage = requireChild(R.id.weather_bg_iv) as AppCompatImageView
        val detail = requireChild(R.id.weather_detail_view) as WeatherDetailView
        val refreshLayout = requireChild(R.id.weather_refresh_layout) as SwipeRefreshLayout
        // Groups the looked-up views; bindAccessView's feedback listener uses it to hide the
        // notification layout.
        val binding = WeatherRootBinding(
            this, aqiInfo, rainCard, currentWeather, dailyForecast,
            hourlyForecast, unitSettings, accessNotification, aqiLine, precipitationLine, permissionLayout,
            scrollView, newsList, statusBar, sunRiseSet, toolbarLayout,
            location, bgImage, detail, refreshLayout
        )
        // Every non-null view property has to be assigned here, in the constructor, before any
        // method can read it.
        statusBarView = statusBar
        toolbar = toolbarLayout
        weatherRefreshLayout = refreshLayout
        tvLocation = location
        ivUnitSettings = unitSettings
        weatherBgIv = bgImage
        currentWeatherView = currentWeather
        hourlyForecastView = hourlyForecast
        llRequestLocationPermission = permissionLayout
        cardRainPrecipitation = rainCard
        linePrecipitation = precipitationLine
        dailyForecastView = dailyForecast
        weatherDetailView = detail
        sunRiseSetView = sunRiseSet
        aqiInfoView = aqiInfo
        lineAqi = aqiLine
        nestedScrollView = scrollView
        rvWeatherNews = newsList

        val topHeight = DimenUtils.getDimension(UtilsR.dimen.dp_56).toInt()
        val statusBarHeight = ResourceUtils.getSystemDimen(context, "status_bar_height")
        bindAccessView(accessNotification, binding)

        // Pushes the refresh spinner below the toolbar and status bar, e.g. start offset -40,
        // toolbar 112 and status bar 48 give 120; an end offset of 64 then gives 184.
        val offset = weatherRefreshLayout.progressViewStartOffset + topHeight + statusBarHeight
        val end = weatherRefreshLayout.progressViewEndOffset + offset
        weatherRefreshLayout.setProgressViewOffset(false, offset, end)
    }

    // Fails the same way as a generated view binding when a required child is missing.
    private fun requireChild(id: Int): View =
        ViewLookup.findChildViewById(id, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Feedback hides the whole access-notification block, and settings launches the notification
     * settings intent through the launcher, if one is set.
     */
    private fun bindAccessView(accessNotification: AccessNotificationBinding, binding: WeatherRootBinding) {
        accessNotification.apply {
            btnFeedback.setOnClickListener {
                binding.layoutAccessNotification.root.visibility = View.GONE
            }
            btnSetting.setOnClickListener {
                notificationLauncher?.launch(WeatherIntents.notificationSettingsIntent(context))
            }
        }
    }

    /**
     * Renames the JVM method so it does not clash with the setter Kotlin generates for the
     * notificationLauncher property.
     */
    @JvmName("setLauncherOfNotifications")
    fun setNotificationLauncher(launcher: ResultLauncher) {
        notificationLauncher = launcher
    }

    /** The weather news under the forecast; the list stays hidden while there are none. */
    fun update(news: List<Any>) {
        // An empty list hides the news RecyclerView, and a non-empty list shows it; the items
        // themselves are not bound here.
        rvWeatherNews?.visibility = if (news.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setHeadViewStatus(fragment: Fragment) {
        val statusBarHeight = ResourceUtils.getSystemDimen(context, "status_bar_height")
        val topHeight = DimenUtils.getDimension(UtilsR.dimen.dp_56).toInt()
        // Fraction of the scrollable header already passed, e.g. height 800 minus status bar 48
        // and toolbar 112 gives 640, and scrollY 320 gives 0.5.
        var fl = (scrollY / ((currentWeatherView.measuredHeight - statusBarHeight - topHeight) * 1f))
        fl = if (fl > 1) 1F else fl
        // The fraction becomes a two-digit hex alpha, e.g. 0.5 × 255 = 127 gives "7f", so the
        // colour is #7f248C3E.
        var alpha = Integer.toHexString((fl * 255).toInt())
        // Alpha values below 16 give one hex digit, e.g. scrollY 20 of 640 gives 7, which becomes
        // "07" so the ARGB string stays eight digits.
        if (alpha.length < 2) {
            alpha = "0$alpha"
        }
        val toolbarBgColor = Color.parseColor("#${alpha}248C3E")
        toolbar.setBackgroundColor(toolbarBgColor)
        // Keeps the applied colour on the toolbar's tag so it can be read back later.
        toolbar.tag = toolbarBgColor
        statusBarView.setBackgroundColor(toolbarBgColor)
        // A shadow appears past 80% of the header, e.g. past 512 of 640, and it disappears again
        // when the page scrolls back.
        if (scrollY > (currentWeatherView.measuredHeight - statusBarHeight - topHeight) * 0.8F) {
            toolbar.elevation = DimenUtils.getDimension(UtilsR.dimen.dp_4)
            statusBarView.elevation = DimenUtils.getDimension(UtilsR.dimen.dp_4)
        } else {
            toolbar.elevation = 0F
            statusBarView.elevation = 0F
        }
    }

    fun setWeatherBg(hourlyForecast: HourlyForecast?) {
        val weatherId = WeatherUtils.resolveWeatherType(hourlyForecast)
        // Nine weather types have their own drawable; any other value, including the result for a
        // null forecast, falls back to the sunny background.
        val bgId = when (weatherId) {
            WeatherType.CLOUD -> R.drawable._background_cloud
            WeatherType.OVERCAST -> R.drawable._background_overcast
            WeatherType.RAIN -> R.drawable._background_rain
            WeatherType.FOG -> R.drawable._background_fog
            WeatherType.SNOW -> R.drawable._background_snow
            WeatherType.THUNDER -> R.drawable._background_thunder
            WeatherType.CLOUD_NIGHT -> R.drawable._background_cloud_night
            WeatherType.SUNNY_NIGHT -> R.drawable._background_sunny_night
            WeatherType.FOG_NIGHT -> R.drawable._background_fog_night
            else -> R.drawable._background_sunny
        }

        // A failed drawable lookup becomes null instead of an exception, which sends control to
        // the plain-colour branch.
        val drawable = runCatching { ContextCompat.getDrawable(context, bgId) }.getOrNull()
        val bgColor =
            ContextCompat.getColor(context, R.color._bg_fragment_page)
        // A null forecast gets the page colour even though a drawable was resolved for it.
        if (hourlyForecast == null || drawable == null) {
            weatherBgIv?.setBackgroundColor(bgColor)
        } else {
            weatherBgIv?.setImageResource(bgId)
        }
    }

    fun setOnScrollChange(fragment: Fragment) {
        // The listener's scrollY parameter hides the field of the same name and is passed on to
        // checkNewsExposure.
        nestedScrollView?.setOnScrollChange { scrollY: Int ->
            checkNewsExposure(this@WeatherRootView, fragment, scrollY)
        }
    }

    companion object {
        const val ZERO_VALUE = 0

        /**
         * Runs on every scroll event and always updates the header, but it reports news exposure
         * at most once while the tag stays true.
         */
        private fun checkNewsExposure(view: WeatherRootView, fragment: Fragment, scrollY: Int) {
            view.scrollY = scrollY
            view.setHeadViewStatus(fragment)
            // A true tag means this view has already reported, so nothing more is checked.
            if (view.rvWeatherNews?.tag == true) {
                return
            }
            val recyclerView = view.rvWeatherNews ?: return
            // Only adapter positions 0 and 1 are checked; if neither has a bound holder, the news
            // list has not been laid out yet.
            val viewHolder1 = recyclerView.findViewHolderForAdapterPosition(0)
            val viewHolder2 = view.rvWeatherNews?.findViewHolderForAdapterPosition(1)
            if (viewHolder1 === null && viewHolder2 === null) {
                return
            }
            val out: Rect = view.screenRect
            val location = IntArray(2)
            // Item 0 is measured only when item 1 has no holder; otherwise item 1 decides.
            val result = if (viewHolder1 !== null && viewHolder2 === null) {
                viewHolder1.itemView.getLocationInWindow(location)
                // getLocalVisibleRect returns true when any part of the item is visible on screen.
                viewHolder1.itemView.getLocalVisibleRect(out)
            } else {
                viewHolder2?.itemView?.getLocationInWindow(location)
                viewHolder2?.itemView?.getLocalVisibleRect(out)
            }
            LogUtils.d("result=$result")
            // The tag is set to true before reporting, so later scroll events return early at the
            // first check.
            if (result == true && view.rvWeatherNews?.tag == null) {
                view.rvWeatherNews?.tag = true
                StreamStats.getInstance()
                WeatherEvents.getInstance().report("stream_pv", "from" to "weather_news")
            }
        }
    }
}
