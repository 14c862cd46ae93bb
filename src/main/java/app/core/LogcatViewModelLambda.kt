/*
 * Supplier that returns the activity's view model store for kind 0 and its default view model
 * creation extras for any other kind.
 */
package app.core

import com.elteren.news.radar.log.LogcatActivity

class LogcatViewModelLambda(val activity : LogcatActivity, val kind : Int) :
    Function0<Any> {
    override fun invoke(): Any {
        when(kind) {
            0-> {
                return activity.viewModelStore
            }
            else -> {
                return activity.defaultViewModelCreationExtras
            }
        }
    }
}
