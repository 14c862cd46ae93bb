package app.core

/**
 * The event of the sticky bus (SharedEventBus.withSticky): an ad of the unit [adUnitId] closed
 * at [placement] (such as NEW_USER_LOCATION); no unit when the screen had no ad.
 */
class PushEvent(val adUnitId: String?, val placement: Enum<*>) {
    /** The unit, as the feed's items (NewsBadgeEmitter) name it. */
    val code: String?
        get() = adUnitId

    /** The placement, as the feed's items (NewsBadgeEmitter) name it. */
    val source: Enum<*>
        get() = placement
}

/** The feed's isNotForYou, as NewsBadgeEmitter names it. */
var ChannelFeedController.notForYou: Boolean
    get() = isNotForYou
    set(value) {
        isNotForYou = value
    }
