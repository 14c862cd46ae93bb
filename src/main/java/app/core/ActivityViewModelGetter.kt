/*
 * Returns the activity's view-model factory for type 0, its store for 1, and its default creation
 * extras for any other type.
 */
package app.core

import com.elteren.news.radar.ui.interests.InterestsManagerActivity

class ActivityViewModelGetter(
    private val activity: InterestsManagerActivity,
    private val type: Int,
) : () -> Any {
    override fun invoke(): Any = when (type) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
