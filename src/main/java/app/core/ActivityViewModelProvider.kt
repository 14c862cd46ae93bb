/*
 * Lazily returns the FollowingActivity's view-model factory for kind 0, its store for kind 1, and
 * its creation extras for any other kind.
 */
package app.core

import com.elteren.news.radar.ui.follow.FollowingActivity

class ActivityViewModelProvider(val activity: FollowingActivity, val kind: Int) : Function0<Any> {

    override fun invoke(): Any {
        when (kind) {
            0 -> return activity.defaultViewModelProviderFactory
            1 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
