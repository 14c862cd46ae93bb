package app.core

import android.view.View

/**
 * A binding of a root and the one view its holder uses (a list, the temperature bar, the rain
 * card); kind names the layout: 6 _item_daily_simple, 7 _item_hourly_rain_card, 8
 * _item_hourly_simple_graph, 11 _item_temperature, 13 _layout_daily_forecast, 0
 * _layout_hourly_forecast.
 */
class HourlyForecastBinding(override val root: View, val content: View, val kind: Int) : ViewBindingRoot {
    constructor(root: View, content: View) : this(root, content, 0)

    val recyclerView: androidx.recyclerview.widget.RecyclerView
        get() = content as androidx.recyclerview.widget.RecyclerView

    val list: View
        get() = content

    val viewTemperature: View
        get() = content

    val rootCard: View
        get() = root
}

/** The daily list holder's name for it. */
typealias SimpleBinding = HourlyForecastBinding
