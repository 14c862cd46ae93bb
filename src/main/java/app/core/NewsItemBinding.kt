package app.core

import android.view.View

/**
 * A binding of a root and four views. Kind 7 (_item_hourly_simple): the temperature line, the
 * icon, the temperature and the time; kind 8 (_layout_air_quality): the description, the level,
 * the quality and the rod.
 */
class NewsItemBinding(
    override val root: View,
    val firstChild: View,
    val secondChild: View,
    val thirdChild: View,
    val fourthChild: View,
    val kind: Int,
) : ViewBindingRoot {
    val ivTemp: View
        get() = firstChild

    val ivWeather: View
        get() = secondChild

    val tvTemp: View
        get() = thirdChild

    val tvDay: View
        get() = fourthChild

    val aqiRodView: View
        get() = fourthChild

    /** Kind 3 (activity_guide_open): the hand that points at the switch. */
    val imageView: View
        get() = secondChild
}
