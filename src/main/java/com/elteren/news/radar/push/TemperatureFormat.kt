package com.elteren.news.radar.push

/** A temperature as the push notifications show it, in the chosen unit (RadarUtils' formatting). */
internal fun Int?.formatTemperatureValue(): String = app.core.formatTemperatureValue(this)
