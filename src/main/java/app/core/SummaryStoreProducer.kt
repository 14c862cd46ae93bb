/*
 * Zero-argument function that returns SummaryActivity's viewModelStore for selector 0, or its
 * default view-model creation extras for any other selector.
 */
package app.core

import com.elteren.news.radar.ui.home.summary.SummaryActivity
import kotlin.jvm.internal.Lambda

class SummaryStoreProducer(
    val activity: SummaryActivity,
    val selector: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = run {
        when (selector) {
            0 -> this.activity.viewModelStore
            else -> this.activity.defaultViewModelCreationExtras
        }
    }
}
