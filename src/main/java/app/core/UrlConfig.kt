package app.core

/**
 * One bidding ad request: the placement, its ad unit and app, and the ad format (1 to 8) that
 * the impression JSON describes.
 */
class UrlConfig {
    var adUnitId: String? = null
    var appId: String? = null
    var platform: Int = 0
    var payload: String = ""
    var placementId: String = ""
    var isTest: Boolean = false
    var isBidding: Boolean = false
    var format: Int = 0
}
