package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import info.garlalix.weather.ui.widget.DailyDetailView

/** The views of _item_daily_detail, a day of the daily detail. */
class ItemDailyDetailBinding(
    override val root: ConstraintLayout,
    val clMoreContainer: DailyDetailView,
    val dailyTvDetail: TextView,
    val ivRain: ImageView,
    val ivShowMore: ImageView,
    val ivWeather: ImageView,
    val lineCurrent: View,
    val tvDate: TextView,
    val tvPrec: TextView,
    val tvTemp: TextView,
    val tvWind: TextView,
) : ViewBindingRoot
