/*
 * Each call returns one view-model part of the activity, chosen by index: 0 gives the factory, 1
 * the store, and any other value the creation extras.
 */
package app.core

import com.elteren.news.radar.ui.search.SearchAndHotNewsActivity

class ActivityViewModelAccessor(val activity: SearchAndHotNewsActivity, val index: Int) :()->Any {

    override  fun invoke(): Any {
        return when(index){
            0->activity.defaultViewModelProviderFactory
            1->activity.viewModelStore
            else->activity.defaultViewModelCreationExtras
        }

    }
}
