/*
 * Shows the home For You popup through an ActivityDialogHolder, tying readiness and visibility to
 * that helper.
 */
package app.core

class ForYouItem(showBean: ShowBean) : AbstractShowController(showBean) {
    val source: String = "home_foryou"
    val helper: ActivityDialogHolder = ActivityDialogHolder(owner, container, ShowCallback(this, 1))

    override fun isHostAlive(): Boolean {
        return ActivityUtils.isAlive(this.helper.activity)
    }

    override fun getIsVisible(): Boolean {
        // Visible exactly while the popup view is attached to a parent.
        return this.helper.popup.parent != null
    }

    override fun isReady(): Boolean {
        return this.helper.tryShow(this.source)
    }
}
