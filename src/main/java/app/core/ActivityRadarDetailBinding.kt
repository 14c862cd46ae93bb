package app.core

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import info.garlalix.weather.ui.widget.radar.RadarView

/** The binding of `_activity_radar_detail`: the radar under its toolbar. */
class ActivityRadarDetailBinding(
    override val root: LinearLayoutCompat,
    val radarDetail: RadarView,
    val radarToolbar: Toolbar,
) : ViewBindingRoot
