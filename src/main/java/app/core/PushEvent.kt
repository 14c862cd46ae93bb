package app.core

/**
 * The event of the sticky bus (SharedEventBus.withSticky): an ad of the unit [adUnitId] closed
 * at [placement] (such as NEW_USER_LOCATION); no unit when the screen had no ad.
 */
class PushEvent(val adUnitId: String?, val placement: Enum<*>)
