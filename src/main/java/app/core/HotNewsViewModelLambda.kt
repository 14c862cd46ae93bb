/*
 * Lazily supplies one of the activity's view-model pieces: kind 0 the provider factory, 1 the
 * store, any other value the creation extras.
 */
package app.core

import com.elteren.news.radar.ui.search.hotnews.TodayHotNewsActivity
import kotlin.jvm.internal.Lambda

class HotNewsViewModelLambda(val activity: TodayHotNewsActivity, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
