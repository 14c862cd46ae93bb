/*
 * Shows the daily forecast detail screen. onCreate inflates and checks the layout, sets it as
 * content, colours the toolbar and app bar, and installs the toolbar as the action bar. A close
 * button appears only when the lazily read report type equals NOTI_REPORT. The RecyclerView gets a
 * vertical layout, a coloured divider and a ForecastAdapter, and is then filled from the
 * DailyForecast list passed in the intent. A page-view event with from set to day is tracked last.
 */
package info.garlalix.weather.ui.ui.daily.detail

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.WeatherEvents
import app.core.ReportTypeReader
import app.core.BaseActivity
import app.core.BundleUtils
import androidx.core.content.ContextCompat
import app.core.DailyForecastItem
import app.core.DailySimpleItem
import app.core.DimenUtils
import app.core.ForecastAdapter
import app.core.ForecastDividerDecoration
import app.core.HourlyDetailBinding
import app.core.ItemClickHandler
import app.core.LazyFactory
import app.core.WeatherLists
import app.core.ReportType
import app.core.ViewLookup
import app.core.WeatherConfigHolder
import com.google.android.material.appbar.AppBarLayout
import info.garlalix.utils.R.color as UtilsColor
import info.garlalix.utils.R as DimenR
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.ui.R

class DailyDetailActivity: BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * The adapter is nullable and assigned during onCreate; the fill step reaches it through
     * adapter?.run, so nothing is filled if it is unset.
     */
    var adapter : ForecastAdapter? = null

    /**
     * This value is read once in onCreate and cast to ReportType?. A null value is not equal to
     * NOTI_REPORT, so the close button stays hidden.
     */
    val reportTypeLazy = LazyFactory.create(ReportTypeReader(this, 8))

    override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         // Inflated with a null parent and attachToRoot false, so the root comes back unattached
         // until setContentView is called below.
         val rootView = layoutInflater.inflate(R.layout._activity_daily_detail, null, false)
         val appBarLayout = requireChildView(rootView, R.id.app_bar_layout) as AppBarLayout
         val closeIv = requireChildView(rootView, R.id.close_iv) as AppCompatImageView
         val rvDetail = requireChildView(rootView, R.id.fragment_daily_rv_detail) as RecyclerView
         val toolbar = requireChildView(rootView, R.id.tb_daily_detail) as Toolbar
         // The layout's root must be a LinearLayoutCompat, or this cast throws.
         val root = rootView as LinearLayoutCompat
         // The binding object is created here, but its result is not kept.
         HourlyDetailBinding(root, appBarLayout, closeIv, rvDetail, toolbar, 0)
         setContentView(root)
        val white = ContextCompat.getColor(this, R.color.white)
        val primaryColor = ContextCompat.getColor(this, UtilsColor.color_primary)
        toolbar.title =  getString(R.string._daily_forecast)

        root.setBackgroundColor(white)
        appBarLayout.setBackgroundColor(primaryColor)
        toolbar.setTitleTextColor(white)
        toolbar.navigationIcon = ContextCompat.getDrawable(root.context, R.drawable._ic_back_white)
        // BlendModeColorFilter exists only from API 29 (Q), so on older versions the overflow icon
        // keeps its own colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            toolbar.overflowIcon?.colorFilter = BlendModeColorFilter(white, BlendMode.SRC_ATOP)
        }
        setSupportActionBar(toolbar)
        // The close button stays hidden unless the report type matches, and tapping it finishes
        // this activity.
        if ((reportTypeLazy.value as ReportType?) == ReportType.NOTI_REPORT) {
            closeIv.visibility = View.VISIBLE
            closeIv.setOnClickListener {
                finish()
            }
        }
        rvDetail.run {
            layoutManager = LinearLayoutManager(context)
            // The divider uses the weather divider colour and the dp_6 dimension in pixels,
            // truncated to an int.
            val dividerItem = ForecastDividerDecoration(context, RecyclerView.VERTICAL, 0).apply {
                setDividerColor(ContextCompat.getColor(context, R.color._radar_weather_divider))
                dividerSize = DimenUtils.getDimensionPx(DimenR.dimen.dp_6).toInt()
            }
            addItemDecoration(dividerItem)
            // The adapter is stored on the activity so the data step further down can fill it;
            // this inside run is the RecyclerView.
            this@DailyDetailActivity.adapter = ForecastAdapter(ItemClickHandler(this, 0))
            setAdapter(this@DailyDetailActivity.adapter)
        }

        // The bundle and the list inside it both use the key extra_day_forecast. If either is
        // missing, the adapter is left empty.
        intent.getBundleExtra("extra_day_forecast")?.run {
            BundleUtils.getParcelableArrayList(this, "extra_day_forecast", DailyForecast::class.java)?.run {
                val list = ArrayList<Any>()
                // The header item wraps the whole list and comes first. For example, 7 days
                // produce 8 rows: the header at index 0 and the days at indices 1 to 7.
                list.add(DailySimpleItem(this))
                // The target list is presized through WeatherLists.collectionSizeOrDefault, and
                // each DailyForecast becomes one DailyForecastItem in order.
                list.addAll(this.mapTo(ArrayList<DailyForecastItem>(WeatherLists.collectionSizeOrDefault(this, 10))) {
                    DailyForecastItem(it)
                })
                adapter?.run {
                    items.apply {
                        clear()
                        if (list.isNotEmpty()) {
                            addAll(list)
                        }
                    }
                    // The items list is replaced in place, so a full notifyDataSetChanged is
                    // needed for the RecyclerView to redraw its rows.
                    notifyDataSetChanged()
                }
            }
        }

        // A page-view event is tracked with from set to day, using the current weather config.
        WeatherEvents.track(WeatherConfigHolder.getWeatherConfig(), "weather_detail_pv", arrayOf(Pair("from", "day")))
    }

    // Finds a child view by id and fails with the view binding message when it is absent
    private fun requireChildView(root: View, id: Int): View =
        ViewLookup.findChildViewById(id, root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

}
