package app.core

import android.view.View

/** The views of _widget_rain_precipitation (kind 13): details row, title and chart. */
class WidgetRainPrecipitationBinding(
    override val root: View,
    val llDetails: View,
    val tvPrecipitation: View,
    val viewRainPrecipitation: View,
    val kind: Int,
) : ViewBindingRoot
