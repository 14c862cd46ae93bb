/*
 * Shows one weather warning on its own screen. onCreate inflates the layout and resolves every
 * required child by id, stopping with a NullPointerException that names the first missing one. It
 * packs the views into an AlertBinding, styles and installs the toolbar, and shows a close button
 * for the PUSH_EXTREME referrer. It then reads a WarningForecast from the intent; when one is
 * present, it hands the intent Bundle to bindWeatherAlert in a lifecycle coroutine, and in every
 * case it logs a page-view event. The companion helpers split a space-separated warning time into
 * its date and time-of-day parts through formatLocation and extractFourthPart.
 */
package info.garlalix.weather.ui.ui.alert

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import app.core.AlertBinding
import app.core.AlertLevelInitializer
import androidx.lifecycle.lifecycleScope
import app.core.BaseActivity
import app.core.BundleHelper
import app.core.ClickListener3
import androidx.core.content.ContextCompat
import app.core.LazyFactory
import app.core.ReferrerInfo
import app.core.ViewLookup
import app.core.bindWeatherAlert
import app.core.WeatherConfigHolder
import app.core.WeatherEvents.logEvent
import kotlinx.coroutines.launch
import info.garlalix.weather.model.WarningForecast
import info.garlalix.weather.ui.R
import info.garlalix.utils.R as UtilsR

class WeatherAlertActivity : BaseActivity() {
    /**
     * Assigned once in onCreate from the resolved views; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: AlertBinding

    /**
     * Read for the close-button check and again for the from parameter of the page-view event.
     */
    private val alertLevel: Lazy<ReferrerInfo?> = LazyFactory.create(AlertLevelInitializer(this, 1))

    /**
     * Set only when the intent Bundle holds a WarningForecast; otherwise it stays uninitialized,
     * and reading it throws.
     */
    lateinit var warning: WarningForecast

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and not attached, so every lookup below searches this detached
        // tree, which becomes the content only at setContentView.
        val view: View = layoutInflater.inflate(R.layout._activity_weather_alert, null, false)
        val R_id_alert_toolbar = R.id.alert_toolbar
        val alertToolbar: Toolbar = ViewLookup.findChildViewById(R_id_alert_toolbar, view) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_alert_toolbar)))
        val R_id_close_iv = R.id.close_iv
        val closeIv: AppCompatImageView = ViewLookup.findChildViewById(R_id_close_iv, view) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_close_iv)))
        val R_id_iv_alert = R.id.iv_alert
        val ivAlert: AppCompatImageView = ViewLookup.findChildViewById(R_id_iv_alert, view) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_iv_alert)))
        val R_id_layout_desc_bg = R.id.layout_desc_bg
        val layoutDescBg: View = ViewLookup.findChildViewById(R_id_layout_desc_bg, view)
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_layout_desc_bg)))
        val R_id_layout_desc_end = R.id.layout_desc_end
        // The description and location containers are fetched only to require that they exist; the
        // results are not kept, but a missing one still aborts onCreate.
        ViewLookup.findChildViewById(R_id_layout_desc_end, view) as LinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_layout_desc_end)))
        val R_id_layout_desc_start = R.id.layout_desc_start
        ViewLookup.findChildViewById(R_id_layout_desc_start, view) as LinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_layout_desc_start)))
        val R_id_layout_location = R.id.layout_location
        ViewLookup.findChildViewById(R_id_layout_location, view) as LinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_layout_location)))
        val R_id_toolbar_ll = R.id.toolbar_ll
        val toolbarLl: LinearLayout = ViewLookup.findChildViewById(R_id_toolbar_ll, view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_toolbar_ll)))
        val R_id_tv_alert_city = R.id.tv_alert_city
        val tvAlertCity: AppCompatTextView = ViewLookup.findChildViewById(R_id_tv_alert_city, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_tv_alert_city)))
        val R_id_tv_alert_content = R.id.tv_alert_content
        val tvAlertContent: AppCompatTextView = ViewLookup.findChildViewById(R_id_tv_alert_content, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_tv_alert_content)))
        val R_id_tv_alert_desc = R.id.tv_alert_desc
        val tvAlertDesc: AppCompatTextView = ViewLookup.findChildViewById(R_id_tv_alert_desc, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_tv_alert_desc)))
        val R_id_tv_alert_source = R.id.tv_alert_source
        val tvAlertSource: AppCompatTextView = ViewLookup.findChildViewById(R_id_tv_alert_source, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_tv_alert_source)))
        val R_id_tv_alert_title = R.id.tv_alert_title
        val tvAlertTitle: AppCompatTextView = ViewLookup.findChildViewById(R_id_tv_alert_title, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_tv_alert_title)))
        val R_id_tv_warning_end_date = R.id.tv_warning_end_date
        val tvWarningEndDate: AppCompatTextView = ViewLookup.findChildViewById(R_id_tv_warning_end_date, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_tv_warning_end_date)))
        val R_id_tv_warning_end_time = R.id.tv_warning_end_time
        val tvWarningEndTime: AppCompatTextView = ViewLookup.findChildViewById(R_id_tv_warning_end_time, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_tv_warning_end_time)))
        val R_id_tv_warning_start_date = R.id.tv_warning_start_date
        val tvWarningStartDate: AppCompatTextView = ViewLookup.findChildViewById(R_id_tv_warning_start_date, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_tv_warning_start_date)))
        val R_id_tv_warning_start_time = R.id.tv_warning_start_time
        val tvWarningStartTime: AppCompatTextView = ViewLookup.findChildViewById(R_id_tv_warning_start_time, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_tv_warning_start_time)))
        val R_id_view_desc_divider = R.id.view_desc_divider
        val viewDescDivider: View = ViewLookup.findChildViewById(R_id_view_desc_divider, view)
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(R_id_view_desc_divider)))
        // The layout root must be a LinearLayoutCompat, or this cast throws ClassCastException.
        val compat = view as LinearLayoutCompat
        binding = AlertBinding(
            compat, alertToolbar, closeIv, ivAlert, layoutDescBg, toolbarLl, tvAlertCity,
            tvAlertContent, tvAlertDesc, tvAlertSource, tvAlertTitle, tvWarningEndDate,
            tvWarningEndTime, tvWarningStartDate, tvWarningStartTime, viewDescDivider
        )
        setContentView(compat)
        // Going by the resources, colorPrimary holds the alert background colour and tints the
        // title and the overflow icon. alertColor holds the shared primary colour and fills the
        // toolbar container.
        val colorPrimary = ContextCompat.getColor(this, R.color._bg_alert_activity)
        val alertColor = ContextCompat.getColor(this, UtilsR.color.color_primary)
        binding.toolbarLl.setBackgroundColor(alertColor)
        val titleStr = getString(R.string._weather_alert)
        binding.alertToolbar.title = titleStr
        binding.alertToolbar.setTitleTextColor(colorPrimary)
        binding.alertToolbar.setNavigationIcon(R.drawable._ic_back)
        //Alert_Tool_bar_Icon_Color
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // BlendModeColorFilter exists only from API 29, so older devices keep the icon's
            // default tint; the safe call skips tinting when the toolbar has no overflow icon.
            binding.alertToolbar.overflowIcon?.colorFilter =
                BlendModeColorFilter(colorPrimary, BlendMode.SRC_ATOP)
        }
        // Installed as the support action bar only after its title, colours and navigation icon
        // are configured.
        setSupportActionBar(binding.alertToolbar)
        // Only a PUSH_EXTREME referrer shows and wires the close icon; for any other value,
        // including null, the icon keeps the visibility set in the layout.
        if (alertLevel.value == ReferrerInfo.PUSH_EXTREME) {
            binding.closeIv.setVisibility(View.VISIBLE)
            binding.closeIv.setOnClickListener(ClickListener3(this, 29))
        }

        //handle with data
        val extra = intent.getBundleExtra("extra_warning")
        if (extra != null) {
            // The intent carries a Bundle under extra_warning, and the warning is read from inside
            // that Bundle under the same key. A missing Bundle or warning skips binding and leaves
            // the views as inflated.
            val weatherWarning: WarningForecast? = BundleHelper.getParcelable(
                extra,
                "extra_warning",
                WarningForecast::class.java
            )
            if (weatherWarning != null) {
                warning = weatherWarning
                // bindWeatherAlert receives the whole Bundle and this activity, not the parsed
                // warning. Launching in lifecycleScope ties the coroutine to the activity, so it
                // is cancelled when the activity is destroyed.
                lifecycleScope.launch { bindWeatherAlert(binding, extra, this@WeatherAlertActivity) }
            }
        }

        // Logged whether or not a warning was found. The from value is the referrer's name in
        // lower case, e.g. PUSH_EXTREME gives push_extreme; a null referrer gives the text null,
        // because toString is applied to the null name.
        logEvent(
            WeatherConfigHolder.getWeatherConfig(),
            "weather_warnings_pv",
            Pair("from", alertLevel.value?.name.toString().lowercase())
        )
    }

    /**
     * Splits on single spaces and returns the fourth piece, e.g. Mon Jan 5 14:00 GMT 2025 gives
     * 14:00. Empty input returns an empty string. Input with fewer than four pieces throws
     * IndexOutOfBoundsException, and doubled spaces create empty pieces that shift the positions.
     */
    fun extractFourthPart(
        warningLocationFormatted: String
    ): String {
        if (warningLocationFormatted.isEmpty()) {
            return ""
        }
        val parts = warningLocationFormatted.split(*charArrayOf(' '))
        return parts[3]
    }

    /**
     * Joins the first three space-separated pieces as "first, second third", e.g. Mon Jan 5 14:00
     * GMT 2025 gives Mon, Jan 5. It needs at least three pieces or the indexing throws; empty
     * input returns an empty string.
     */
    fun formatLocation(warningLocationRaw: String): String {
        if (warningLocationRaw.isEmpty()) {
            return ""
        }
        val parts = warningLocationRaw.split(*charArrayOf(' '))
        return parts[0] + ", " + parts[1] + " " + parts[2]
    }

    companion object {
        const val defaultValue = 0

        /** The date of a formatted warning time ("Mon Jan 5 14:00 GMT 2025": "Mon, Jan 5"). */
        fun dateText(activity: WeatherAlertActivity, time: String) = activity.formatLocation(time)

        /** Its time of day ("14:00"). */
        fun timeText(activity: WeatherAlertActivity, time: String) = activity.extractFourthPart(time)
    }
}
