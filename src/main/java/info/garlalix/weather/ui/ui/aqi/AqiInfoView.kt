/*
 * Displays one air quality reading. The constructor inflates the air-quality layout into this
 * ConstraintLayout and requires each named child to exist. It keeps the root, three text views and
 * the AqiRodView in a NewsItemBinding. setContent then fills those views from a single integer,
 * using toLevelIndex to pick matching entries from the title and description string arrays.
 */
package info.garlalix.weather.ui.ui.aqi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.AqiRodRunnable
import app.core.NewsItemBinding
import app.core.ViewLookup
import info.garlalix.weather.ui.R

// 空气质量
class AqiInfoView constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    val binding: NewsItemBinding

    init {
        // Inflating with this as the parent attaches the children here, so the lookups below
        // search this view.
        LayoutInflater.from(context).inflate(R.layout._layout_air_quality, this)
        val view: View = this
        val R_id_aqi_info_divider = R.id.aqi_info_divider

        val _aqi_info_divider: ImageView? = ViewLookup.findChildViewById(R_id_aqi_info_divider, view) as ImageView?
        val _R_id_aqi_info_divider: Int = R_id_aqi_info_divider
        val aqiInfoDivider: ImageView = _aqi_info_divider
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(_R_id_aqi_info_divider)))
        val R_id_tv_air_desc = R.id.tv_air_desc

        val _tv_air_desc: TextView? = ViewLookup.findChildViewById(R_id_tv_air_desc, view) as TextView?
        val _R_id_tv_air_desc: Int = R_id_tv_air_desc
        val tvAirDesc: TextView = _tv_air_desc
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(_R_id_tv_air_desc)))
        val R_id_tv_air_good = R.id.tv_air_good

        val _tv_air_good: TextView? = ViewLookup.findChildViewById(R_id_tv_air_good, view) as TextView?
        val _R_id_tv_air_good: Int = R_id_tv_air_good
        val tvAirGood: TextView = _tv_air_good
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(_R_id_tv_air_good)))
        val R_id_tv_air_hazardous = R.id.tv_air_hazardous

        val _tv_air_hazardous: TextView? = ViewLookup.findChildViewById(R_id_tv_air_hazardous, view) as TextView?
        val _R_id_tv_air_hazardous: Int = R_id_tv_air_hazardous
        val tvAirHazardous: TextView = _tv_air_hazardous
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(_R_id_tv_air_hazardous)))
        val R_id_tv_air_level = R.id.tv_air_level

        val _tv_air_level: TextView? = ViewLookup.findChildViewById(R_id_tv_air_level, view) as TextView?
        val _R_id_tv_air_level: Int = R_id_tv_air_level
        val tvAirLevel: TextView = _tv_air_level
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(_R_id_tv_air_level)))
        val R_id_tv_air_quality = R.id.tv_air_quality

        val _tv_air_quality: TextView? = ViewLookup.findChildViewById(R_id_tv_air_quality, view) as TextView?
        val _R_id_tv_air_quality: Int = R_id_tv_air_quality
        val tvAirQuality: TextView = _tv_air_quality
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(_R_id_tv_air_quality)))
        val R_id_tv_air_quality_tag = R.id.tv_air_quality_tag

        val _tv_air_quality_tag: TextView? = ViewLookup.findChildViewById(R_id_tv_air_quality_tag, view) as TextView?
        val _R_id_tv_air_quality_tag: Int = R_id_tv_air_quality_tag
        val tvAirQualityTag: TextView = _tv_air_quality_tag
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(_R_id_tv_air_quality_tag)))
        val R_id_v_air_rod = R.id.v_air_rod

        val _v_air_rod: AqiRodView? = ViewLookup.findChildViewById(R_id_v_air_rod, view) as AqiRodView?
        val _R_id_v_air_rod: Int = R_id_v_air_rod
        val vAirRod: AqiRodView = _v_air_rod
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(_R_id_v_air_rod)))
        binding = NewsItemBinding(view, tvAirDesc, tvAirLevel, tvAirQuality, vAirRod, 8)
    }

    /**
     * Hides the whole view when aqi is -999 and shows it otherwise, but the remaining steps run in
     * both cases. The number is written as text, and the value is posted to the rod through
     * AqiRodRunnable, so it runs later on the UI message queue rather than immediately. The title
     * and description use the same level index, and getOrNull leaves a text empty when an array is
     * too short for that index. For -999 the index is 0.
     */
    fun setContent(aqi: Int) {
        if (aqi == -999) {
            (binding.root as AqiInfoView).visibility = GONE
        } else {
            (binding.root as AqiInfoView).visibility = VISIBLE
        }
        (binding.thirdChild as TextView).text = aqi.toString()
        (binding.fourthChild as AqiRodView).post(AqiRodRunnable(this, aqi, 0))
        (binding.secondChild as TextView).text =
            resources.getStringArray(R.array._aqi_titles).getOrNull(toLevelIndex(aqi)) ?: ""
        (binding.firstChild as TextView).text =
            resources.getStringArray(R.array._aqi_descriptions).getOrNull(toLevelIndex(aqi)) ?: ""
    }

    companion object {
        /**
         * Maps an AQI value to a band from 0 to 5 that matches the upper bounds 50, 100, 150, 200
         * and 300. Integer division by 50 gives a raw band, and an exact multiple of 50 is pulled
         * down so the bound stays in the lower band. Anything past 200 is pulled down once more,
         * because the 201 to 300 band spans two steps of 50. Worked: 50 gives 0, 51 gives 1, 250
         * gives 5 then 4, 300 gives 6, 5, then 4, 301 gives 6 then 5, and 500 gives 9 then 8,
         * capped to 5; zero and negatives give 0.
         */
        fun toLevelIndex(aqi: Int): Int {
            if (aqi <= 0) return 0
            var index = aqi / 50
            if (aqi % 50 == 0) --index
            if (index > 4) --index
            return if (index > 5) 5 else index
        }
    }
}
