package app.core

import com.renrafen.lib.statistical.event.control.AbsEventController

/** The app's event rule of the analytics platforms: the names of the ad events it has seen. */
class DefaultEventController : AbsEventController() {
    @JvmField
    val eventNames: MutableList<String> = ArrayList()
}
