/*
 * Supplies one of a MeReadActivity's view-model inputs on demand: kind 0 gives its default
 * factory, 1 its ViewModelStore, anything else its default creation extras.
 */
package app.core

import com.elteren.news.radar.ui.me.news.MeReadActivity

internal class MeReadActivityViewModelGetter(private val activity: MeReadActivity, private val kind: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return when(kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
