package app.core

/** Tags of the views laid over a screen's content (its decor view), which back removes first. */
object OverlayTags {
    /** The location access overlay (LocationAccessView tags itself with its class's simple name). */
    const val OVERLAY = "LocationAccessView"
}
