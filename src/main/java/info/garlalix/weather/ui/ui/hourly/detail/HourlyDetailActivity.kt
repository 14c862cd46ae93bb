/*
 * Shows a full hourly forecast list passed in through the launching Intent. onCreate looks up the
 * app bar, close button, list and toolbar, wraps them in a HourlyDetailBinding, and styles the
 * toolbar white on the primary color. It then sets up the RecyclerView with a divider, a linear
 * layout and a ForecastAdapter. Next it turns the forecasts from a Bundle extra into adapter rows.
 * Last, it logs a page-view event tagged with the ForecastSource named in the Intent, if there is
 * one.
 */
package info.garlalix.weather.ui.ui.hourly.detail

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.WeatherEvents
import app.core.BaseActivity
import app.core.BundleUtils
import androidx.core.content.ContextCompat
import app.core.DataList
import app.core.HourlyRainCardItem as DataState
import app.core.DimenUtils
import app.core.ForecastAdapter
import app.core.ForecastSource
import app.core.HourlyDetailBinding
import app.core.HourlyForecastItem
import app.core.ItemClickHandler
import app.core.ListDividerDecoration
import app.core.RainCardUtils
import app.core.ViewLookup
import app.core.WeatherConfigHolder
import com.google.android.material.appbar.AppBarLayout
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.ui.R

class HourlyDetailActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Read once, on first use. A missing extra, a value of another type, or any exception while
     * reading gives null, which leaves the close button untouched and skips the event log.
     */
    private val forecastSource by lazy {
        runCatching {
            intent.getSerializableExtra("extra_forecast_source") as? ForecastSource
        }.getOrNull()
    }
    var forecastAdapter : ForecastAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, then cast to LinearLayoutCompat, which throws if the layout's
        // root is another type.
        val view = layoutInflater.inflate(R.layout._activity_hourly_detail, null, false)
        var i = R.id.app_bar_layout
        val appBarLayout = ViewLookup.findChildViewById(i, view) as AppBarLayout?
            ?: throw missingViewError(view, i)
        val closeIv = ViewLookup.findChildViewById(R.id.close_iv.also { i = it }, view) as AppCompatImageView?
            ?: throw missingViewError(view, i)
        val fragmentHourlyRvDetail = ViewLookup.findChildViewById(R.id.fragment_hourly_rv_detail.also { i = it }, view) as RecyclerView?
            ?: throw missingViewError(view, i)
        val tbHourlyDetail = ViewLookup.findChildViewById(R.id.tb_hourly_detail.also { i = it }, view) as Toolbar?
            ?: throw missingViewError(view, i)
        val root = view as LinearLayoutCompat
        val inflate = HourlyDetailBinding(root, appBarLayout, closeIv, fragmentHourlyRvDetail, tbHourlyDetail)
        setContentView(inflate.root)
        val colorWhite = ContextCompat.getColor(this@HourlyDetailActivity, R.color.white)

        inflate.tbHourlyDetail.title = getString(R.string._hourly_forecast)
        inflate.root.setBackgroundColor(colorWhite)
        inflate.appBarLayout.setBackgroundColor(ContextCompat.getColor(this, info.garlalix.utils.R.color.color_primary))
        inflate.tbHourlyDetail.setTitleTextColor(colorWhite)

        inflate.tbHourlyDetail.navigationIcon =
            ContextCompat.getDrawable(inflate.root.context, R.drawable._ic_back_white)


        // BlendModeColorFilter exists only from API 29, so older devices keep the overflow icon's
        // own tint. The ?. skips the step when the toolbar has no overflow icon.
        if (Build.VERSION.SDK_INT >= 29) {
            inflate.tbHourlyDetail.overflowIcon?.colorFilter =
                BlendModeColorFilter(colorWhite, BlendMode.SRC_ATOP)
        }
        setSupportActionBar(inflate.tbHourlyDetail)
        // The close icon appears and finishes the activity on tap only for NOTI_CHANGE. For other
        // sources its visibility is whatever the layout sets.
        if (forecastSource == ForecastSource.NOTI_CHANGE) {
            inflate.closeIv.isVisible = true
            inflate.closeIv.setOnClickListener {
                finish()
            }
        }
        val recyclerView = inflate.fragmentHourlyRvDetail
        val dividerDecoration = ListDividerDecoration(recyclerView.context, RecyclerView.VERTICAL)
        dividerDecoration.let{
            it.setColor(ContextCompat.getColor(recyclerView.context, R.color._radar_weather_divider))
            it.dividerHeight = DimenUtils.toPixels(info.garlalix.utils.R.dimen.dp_6).toInt()
        }
        recyclerView.addItemDecoration(dividerDecoration)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val adapter = ForecastAdapter(ItemClickHandler(recyclerView), 1).also {
            forecastAdapter = it
        }
        recyclerView.adapter = adapter

        // One key names both the Bundle extra and the list inside it. If either is absent, the
        // adapter stays empty but the event below is still logged.
        val bundleExtra = intent.getBundleExtra("extra_hour_forecasts")
        if (bundleExtra != null) {
            // Rows are ordered as one DataList holding the whole list, then a rain card only if
            // shouldShowRainCard accepts the list, then one HourlyForecastItem per hour. For 24
            // hours that gives 26 rows with the card or 25 without.
            BundleUtils.getParcelableArrayList(bundleExtra, "extra_hour_forecasts", HourlyForecast::class.java)?.let { hourlyForecasts ->
                val arrayList = ArrayList<Any>().also { array ->
                    array.add(DataList(hourlyForecasts))
                    if (RainCardUtils.shouldShowRainCard(hourlyForecasts)) {
                        array.add(DataState(hourlyForecasts))
                    }
                    array.addAll(hourlyForecasts.map {
                        HourlyForecastItem(it)
                    })
                }
                // Existing items are replaced, not appended. notifyDataSetChanged redraws every
                // row, since no finer change is reported.
                this.forecastAdapter?.let { currentAdapter ->
                    currentAdapter.items.clear()
                    if (arrayList.isNotEmpty()) {
                        currentAdapter.items.addAll(arrayList)
                    }
                    currentAdapter.notifyDataSetChanged()
                }
            }
        }
        // Returning here skips only the logging. The list is already filled, so moving this line
        // earlier would leave the screen empty when there is no source.
        val source = forecastSource ?: return
        WeatherEvents.logEvent(
            WeatherConfigHolder.getWeatherConfig(),
            "weather_detail_pv", "from" to when (source) {
                ForecastSource.HOUR -> "hour"
                ForecastSource.RAIN -> "rain"
                ForecastSource.NOTI_CHANGE -> "noti_change"
                ForecastSource.UNLOCK_REPUSH_EXTREME -> ForecastSource.UNLOCK_REPUSH_EXTREME.name.lowercase()
            })
    }

    private fun missingViewError(view: View, id: Int): NullPointerException {
        val missingId = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $missingId")
    }
}
