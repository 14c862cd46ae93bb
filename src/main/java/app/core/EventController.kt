package app.core

import com.renrafen.lib.statistical.event.control.AbsEventController

/** The app's event rule that the start-up gives Firebase. */
class EventController : AbsEventController()
