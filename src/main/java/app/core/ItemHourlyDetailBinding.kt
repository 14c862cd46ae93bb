/*
 * Holds the views of one of three layouts under a single type. The private constructor keeps only
 * the root, and each public constructor fills just its own group of lateinit fields. The static
 * type of the root picks which constructor runs. The fields of the other two groups are never set,
 * so reading one throws UninitializedPropertyAccessException, and a caller must read only the
 * group that matches the constructor it used. The read-only names at the end return details-grid
 * fields, so they hold only for a grid binding.
 */
package app.core

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import info.garlalix.weather.ui.ui.detail.WeatherDetailView
import info.garlalix.weather.ui.widget.SimpleInfoView

/**
 * Two bindings under one name: the details grid _layout_weather_details (nine SimpleInfoViews and
 * a title; the weather tab names them feelsLikeInfo ...) and an hour of the hourly detail,
 * _item_hourly_detail; the rate dialog's views share it too.
 */
class ItemHourlyDetailBinding private constructor(override val root: View) : ViewBindingRoot {
    /**
     * Set only by the ConstraintLayout constructor, which covers the nine info views and the
     * grid's title.
     */
    lateinit var cloudCover: SimpleInfoView
    lateinit var dewPoint: SimpleInfoView
    lateinit var humidity: SimpleInfoView
    lateinit var precipitation: SimpleInfoView
    lateinit var pressure: SimpleInfoView
    lateinit var realtime: SimpleInfoView
    lateinit var uv: SimpleInfoView
    lateinit var visibility: SimpleInfoView
    lateinit var wind: SimpleInfoView
    lateinit var title: AppCompatTextView

    /**
     * Set only by the LinearLayout constructor, which covers an hour's row of the hourly detail.
     */
    lateinit var ivRain: ImageView
    lateinit var ivShowMore: ImageView
    lateinit var ivWeather: ImageView
    lateinit var llSimpleInfo: LinearLayout
    lateinit var tvDetail: TextView
    lateinit var tvPrec: TextView
    lateinit var tvTemp: TextView
    lateinit var tvTime: TextView
    lateinit var tvWind: TextView
    lateinit var vDivider: View
    lateinit var weatherDetailView: WeatherDetailView

    /**
     * A ConstraintLayout root selects this constructor, and the hourly and rate fields stay unset.
     */
    constructor(
        root: ConstraintLayout, cloudCover: SimpleInfoView, dewPoint: SimpleInfoView, humidity: SimpleInfoView,
        precipitation: SimpleInfoView, pressure: SimpleInfoView, realtime: SimpleInfoView, uv: SimpleInfoView,
        visibility: SimpleInfoView, wind: SimpleInfoView, title: AppCompatTextView,
    ) : this(root) {
        // Each assignment initializes one lateinit field, and a field left out here would throw on
        // its first read.
        this.cloudCover = cloudCover
        this.dewPoint = dewPoint
        this.humidity = humidity
        this.precipitation = precipitation
        this.pressure = pressure
        this.realtime = realtime
        this.uv = uv
        this.visibility = visibility
        this.wind = wind
        this.title = title
    }

    /**
     * LinearLayoutCompat extends ViewGroup, not LinearLayout, so a LinearLayoutCompat root reaches
     * the rate constructor rather than this one.
     */
    constructor(
        root: LinearLayout, ivRain: ImageView, ivShowMore: ImageView, ivWeather: ImageView, llSimpleInfo: LinearLayout,
        tvDetail: TextView, tvPrec: TextView, tvTemp: TextView, tvTime: TextView, tvWind: TextView, vDivider: View,
        weatherDetailView: WeatherDetailView,
    ) : this(root) {
        this.ivRain = ivRain
        this.ivShowMore = ivShowMore
        this.ivWeather = ivWeather
        this.llSimpleInfo = llSimpleInfo
        this.tvDetail = tvDetail
        this.tvPrec = tvPrec
        this.tvTemp = tvTemp
        this.tvTime = tvTime
        this.tvWind = tvWind
        this.vDivider = vDivider
        this.weatherDetailView = weatherDetailView
    }

    /**
     * Set only by the rate dialog's constructor below.
     */
    lateinit var btnLater: AppCompatTextView
    lateinit var btnRate: AppCompatTextView
    lateinit var ivStar: AppCompatImageView
    lateinit var ivStar1: AppCompatImageView
    lateinit var ivStar2: AppCompatImageView
    lateinit var ivStar3: AppCompatImageView
    lateinit var ivStar4: AppCompatImageView
    lateinit var ivStar5: AppCompatImageView
    lateinit var tvContent: AppCompatTextView
    lateinit var tvTitle: AppCompatTextView

    /** The rate dialog (dialog_rate): its two buttons, the picture, the five stars and its texts. */
    constructor(
        root: LinearLayoutCompat, btnLater: AppCompatTextView, btnRate: AppCompatTextView, ivStar: AppCompatImageView,
        ivStar1: AppCompatImageView, ivStar2: AppCompatImageView, ivStar3: AppCompatImageView, ivStar4: AppCompatImageView,
        ivStar5: AppCompatImageView, tvContent: AppCompatTextView, tvTitle: AppCompatTextView,
    ) : this(root) {
        this.btnLater = btnLater
        this.btnRate = btnRate
        this.ivStar = ivStar
        this.ivStar1 = ivStar1
        this.ivStar2 = ivStar2
        this.ivStar3 = ivStar3
        this.ivStar4 = ivStar4
        this.ivStar5 = ivStar5
        this.tvContent = tvContent
        this.tvTitle = tvTitle
    }

    /**
     * realFeel and feelsLikeInfo both return realtime, and uvIndex and uvIndexInfo both return uv,
     * so each pair reads the same view. Every one of these names throws on an hourly or rate
     * binding.
     */
    val realFeel get() = realtime
    val uvIndex get() = uv
    val feelsLikeInfo get() = realtime
    val windInfo get() = wind
    val humidityInfo get() = humidity
    val visibilityInfo get() = visibility
    val pressureInfo get() = pressure
    val uvIndexInfo get() = uv
    val dewPointInfo get() = dewPoint
    val precipitationInfo get() = precipitation
    val cloudCoverInfo get() = cloudCover
}
