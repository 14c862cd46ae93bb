package app.core

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/**
 * The view binding of the app's layouts, one class for all of them: [root] is the layout's root
 * and [view] the view its holder shows (a list, the temperature bar, the rain card); [kind] tells
 * the layouts apart: 6 _item_daily_simple, 7 _item_hourly_rain_card, 8 _item_hourly_simple_graph,
 * 11 _item_temperature, 13 _layout_daily_forecast, 0 _layout_hourly_forecast. The log viewer's
 * binding also keeps its [toolbar]; the about page its website row, the debug page its interval field.
 */
class HourlyForecastBinding(override val root: View, val view: View, val kind: Int = 0) : ViewBindingRoot {
    lateinit var toolbar: MaterialToolbar

    /** activity_logcat: the list under the toolbar. */
    constructor(root: LinearLayout, list: RecyclerView, toolbar: MaterialToolbar) : this(root, list) {
        this.toolbar = toolbar
    }

    lateinit var appUrl: TextView
    lateinit var input: EditText

    /** activity_about: the title bar, the website row and the texts; [appUrl] is kept. */
    constructor(
        root: ConstraintLayout, titleBar: LayoutBinding2, appUrl: TextView, icLogo: ImageView, tvAppVersion: TextView,
        tvPrivacy: TextView, tvPrivacySetting: TextView,
    ) : this(root, titleBar.root) {
        this.appUrl = appUrl
    }

    /** activity_test: the debug page's buttons and the interval field, kept as [input]. */
    constructor(
        root: LinearLayoutCompat, btnHotOpenAdInterval: AppCompatButton, btnPeriod: AppCompatButton,
        btnPushEvening: AppCompatButton, btnPushExit: AppCompatButton, btnPushExtreme: AppCompatButton,
        btnPushMorning: AppCompatButton, btnPushResident: AppCompatButton, btnPushShortTv: AppCompatButton,
        btnPushWeather: AppCompatButton, btnRefreshNewsWidget: AppCompatButton, btnUnlockAddPushNews: AppCompatButton,
        btnUnlockPushNews: AppCompatButton, etHotOpenAdInterval: EditText,
    ) : this(root, etHotOpenAdInterval) {
        this.input = etHotOpenAdInterval
    }

    val content: View
        get() = view

    val recyclerView: RecyclerView
        get() = view as RecyclerView

    val list: View
        get() = view

    val viewTemperature: View
        get() = view

    val rootCard: View
        get() = root
}

/** The daily list holder's name for it. */
typealias SimpleBinding = HourlyForecastBinding
