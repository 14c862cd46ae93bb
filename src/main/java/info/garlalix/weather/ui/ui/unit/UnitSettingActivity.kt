/*
 * Builds the unit settings screen. It inflates the layout, resolves each required child view
 * (throwing with the resource name if one is absent), bundles them into a ToolbarBinding and shows
 * the root. Each of the seven UnitCheckView rows gets a list of unit labels, the index of the
 * currently stored choice, and a click listener that maps the chosen index back to a label and
 * writes it to the shared WeatherUnitManager. Speed and temperature go through dedicated
 * properties. Distance, pressure, precipitation, clock and date use saveUnit with string keys that
 * are read back from the units map.
 */
package info.garlalix.weather.ui.ui.unit

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen
import info.garlalix.utils.R.drawable
import info.garlalix.weather.ui.R.id
import info.garlalix.weather.ui.R.layout

import app.core.WeatherDrawables
import app.core.AppContextHolder
import app.core.ArrayUtils
import app.core.BaseActivity
import androidx.core.content.ContextCompat
import app.core.DimenUtils
import app.core.WeatherEvents
import app.core.ToolbarBinding
import app.core.ViewLookup as ViewBindingUtils
import app.core.WeatherUnitManager

class UnitSettingActivity : BaseActivity() {

    /**
     * Shared WeatherUnitManager singleton: every row reads its initial selection from it and
     * writes clicks back to it.
     */
    val settings: WeatherUnitManager = WeatherUnitManager.instance

    companion object {
        const val initialIndex = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(layout._activity_unit_setting, null, false)

        // Looks up a child view and fails like generated view binding when it is missing
        fun findRequired(viewId: Int): View =
            ViewBindingUtils.findChildViewById(viewId, view)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(viewId)
                )

        // Each cast assumes the view type declared in the layout, so a mismatch throws
        // ClassCastException here during onCreate rather than later when the view is used.
        val clWeatherUnits = findRequired(id.clWeatherUnits) as ConstraintLayout
        val ivBack = findRequired(id.ivBack) as AppCompatImageView
        val line1 = findRequired(id.line1)
        val line2 = findRequired(id.line2)
        val line3 = findRequired(id.line3)
        val line4 = findRequired(id.line4)
        val line5 = findRequired(id.line5)
        val line6 = findRequired(id.line6)
        findRequired(id.setting_tv_clock) as TextView
        findRequired(id.setting_tv_date) as TextView
        findRequired(id.setting_tv_distance) as TextView
        findRequired(id.setting_tv_pres) as TextView
        findRequired(id.setting_tv_rain) as TextView
        findRequired(id.setting_tv_temp) as TextView
        findRequired(id.setting_tv_wind_speed) as TextView
        val tvTitle = findRequired(id.tvTitle) as AppCompatTextView
        val ucResetClock = findRequired(id.uc_reset_clock) as UnitCheckView
        val ucResetDate = findRequired(id.uc_reset_date) as UnitCheckView
        val ucResetDistance = findRequired(id.uc_reset_distance) as UnitCheckView
        val ucResetPres = findRequired(id.uc_reset_pres) as UnitCheckView
        val ucResetRain = findRequired(id.uc_reset_rain) as UnitCheckView
        val ucResetTemp = findRequired(id.uc_reset_temp) as UnitCheckView
        val ucWindSpeed = findRequired(id.uc_wind_speed) as UnitCheckView

        // The inflated root must be a LinearLayoutCompat; it serves both as the binding root and
        // as the content view.
        val root = view as LinearLayoutCompat
        val binding = ToolbarBinding(
            root,
            clWeatherUnits,
            ivBack,
            line1,
            line2,
            line3,
            line4,
            line5,
            line6,
            tvTitle,
            ucResetClock,
            ucResetDate,
            ucResetDistance,
            ucResetPres,
            ucResetRain,
            ucResetTemp,
            ucWindSpeed
        )
        setContentView(root)
        binding.ivBack.setOnClickListener {
            finish()
        }
        // The back icon is loaded from resources and tinted white. If the drawable cannot be
        // loaded, tintColor is null and the image view receives null.
        val tintColor = ContextCompat.getDrawable(this, drawable.ic_back_white)?.also {
            it.setTint(Color.WHITE)
        }
        ivBack.setImageDrawable(tintColor)
        binding.tvTitle.setTextColor(Color.WHITE)
        // The dp_8 dimension is passed four times to the rounded-rectangle background builder,
        // together with the white color resource.
        val dimen8 = DimenUtils.getDimension(dimen.dp_8)
        binding.clWeatherUnits.background = WeatherDrawables.createRoundRectDrawable(
            this,
            color.white,
            dimen8,
            dimen8,
            dimen8,
            dimen8
        )
        binding.ucWindSpeed.apply {
            val speedUnit = arrayOf(
                "mps",
                "kph",
                "mph",
            )
            // The selected index is the position of the stored speed unit in the same array. For
            // example, a stored "kph" opens the row with index 1 selected, because the labels and
            // the stored values are the same strings.
            updateUnits(ArrayUtils.asList(speedUnit), ArrayUtils.asList(speedUnit).indexOf(settings.speedUnit))
            // The listener receives the clicked index and uses it directly on speedUnit, so the
            // list given to updateUnits and the array indexed here must keep the same order.
            setOnUnitClickListener {
                settings.speedUnit = speedUnit[it]
            }
        }
        binding.ucResetTemp.apply {
            // Temperature labels come from the manager rather than a local array, and a click
            // stores temperatureUnits[it], so a value written from this row is one of the listed
            // labels.
            val temperatureUnits = settings.temperatureUnits
            updateUnits(ArrayUtils.asList(temperatureUnits), ArrayUtils.asList(temperatureUnits).indexOf(settings.tempUnit))
            setOnUnitClickListener {
                settings.tempUnit = temperatureUnits[it]
            }
        }
        // The units map is read once and only decides each row's initial selection. A missing key
        // falls back to the matching DEFAULT_* constant; for example, with no "distance_unit"
        // entry the row selects the index of DEFAULT_DISTANCE_UNIT in the distance array.
        val units = settings.units
        binding.ucResetDistance.apply {
            val distance = arrayOf(
                "km",
                "mile",
            )
            updateUnits(
                ArrayUtils.asList(distance),
                ArrayUtils.asList(distance).indexOf(units["distance_unit"] ?: WeatherUnitManager.DEFAULT_DISTANCE_UNIT)
            )
            setOnUnitClickListener {
                // The save key must match the key used for the initial lookup above, or the row
                // will not reopen on the saved value.
                settings.saveUnit("distance_unit", distance[it])
            }
        }
        binding.ucResetPres.apply {
            val pres = arrayOf(
                "inHg",
                "hPa",
                "mmHg",
                "kPa",
            )
            updateUnits(
                ArrayUtils.asList(pres),
                ArrayUtils.asList(pres).indexOf(units["pres_unit"] ?: WeatherUnitManager.DEFAULT_PRES_UNIT)
            )
            setOnUnitClickListener {
                settings.saveUnit("pres_unit", pres[it])
            }
        }
        binding.ucResetRain.apply {
            val prec = settings.precipitationUnits
            updateUnits(
                ArrayUtils.asList(prec),
                ArrayUtils.asList(prec).indexOf(units["prec_unit"] ?: WeatherUnitManager.DEFAULT_PREC_UNIT)
            )
            setOnUnitClickListener {
                settings.saveUnit("prec_unit", prec[it])
            }
        }
        binding.ucResetClock.apply {
            val clock = arrayOf(
                "12 hour",
                "24 hour",
            )
            updateUnits(
                ArrayUtils.asList(clock),
                ArrayUtils.asList(clock).indexOf(units["clock_unit"] ?: WeatherUnitManager.DEFAULT_CLOCK_UNIT)
            )
            setOnUnitClickListener {
                settings.saveUnit("clock_unit", clock[it])
            }
        }
        binding.ucResetDate.apply {
            val dateFormats = settings.dateFormats
            updateUnits(
                ArrayUtils.asList(dateFormats),
                ArrayUtils.asList(dateFormats).indexOf(units["date_format"] ?: WeatherUnitManager.DEFAULT_DATE_FORMAT)
            )
            setOnUnitClickListener {
                settings.saveUnit("date_format", dateFormats[it])
            }
        }
        // Reports the "weather_unit_pv" event with the application context each time onCreate
        // runs, including when the activity is recreated.
        WeatherEvents.report(AppContextHolder.get(), "weather_unit_pv")
    }

}
