package app.core

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import info.garlalix.utils.StatusBarView
import info.garlalix.weather.ui.ui.aqi.AqiInfoView
import info.garlalix.weather.ui.ui.current.CurrentWeatherView
import info.garlalix.weather.ui.ui.daily.DailyForecastView
import info.garlalix.weather.ui.ui.detail.WeatherDetailView
import info.garlalix.weather.ui.ui.hourly.HourlyForecastView
import info.garlalix.weather.ui.ui.rain.RainPrecipitationCard
import info.garlalix.weather.ui.ui.sun.SunRiseSetView
import info.garlalix.weather.ui.widget.CustomNestedScrollView
import info.garlalix.weather.ui.widget.WeatherDividerLine

/** The views of _zip_news_fragment_weather, the weather tab. */
class WeatherRootBinding(
    override val root: View,
    val aqiInfoView: AqiInfoView,
    val cardRainPrecipitation: RainPrecipitationCard,
    val currentWeatherView: CurrentWeatherView,
    val dailyForecastView: DailyForecastView,
    val hourlyForecastView: HourlyForecastView,
    val ivUnitSettings: AppCompatImageView,
    val layoutAccessNotification: AccessNotificationBinding,
    val lineAqi: WeatherDividerLine,
    val linePrecipitation: WeatherDividerLine,
    val llRequestLocationPermission: LinearLayout,
    val nestedScrollView: CustomNestedScrollView,
    val rvWeatherNews: RecyclerView,
    val statusBarView: StatusBarView,
    val sunRiseSetView: SunRiseSetView,
    val toolbar: RelativeLayout,
    val tvLocation: AppCompatTextView,
    val weatherBgIv: AppCompatImageView,
    val weatherDetailView: WeatherDetailView,
    val weatherRefreshLayout: SwipeRefreshLayout,
) : ViewBindingRoot
