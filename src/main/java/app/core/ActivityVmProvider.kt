/*
 * Returns the channel detail activity's default view-model factory when kind is 0, its view-model
 * store when kind is 1, and its default creation extras for any other kind.
 */
package app.core

import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import kotlin.jvm.internal.Lambda

class ActivityVmProvider(
    private val activity: ChannelDetailActivity,
    private val kind: Int
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
