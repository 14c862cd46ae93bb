/*
 * Routes the notify screen's navigation events. NewsWidget2 destinations open their URL, while
 * every other destination and each NavigateUp goes to handleNav.
 */
package app.core

import com.elteren.news.radar.ui.me.news.NotifyActivity

suspend fun collectNotifications(activity: NotifyActivity) {
    activity.viewModel.nav.collect {
        when (it) {
            is NavigateToDestination -> when (it.destination) {
                NewsWidget2 -> openUrl(activity, it.destination.url)
                else -> activity.handleNav(it)
            }

            is NavigateUp -> activity.handleNav(it)
        }
    }
}
