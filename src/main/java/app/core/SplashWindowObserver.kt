/*
 * When asked to apply the splash theme, applies the post-splash theme to the activity's theme and
 * puts the observer's single hierarchy listener on the window's decor view.
 */
package app.core

import android.util.TypedValue
import android.view.ViewGroup
import com.elteren.news.radar.ui.splash.SplashActivity

class SplashWindowObserver(activity: SplashActivity) : AppTasks(activity) {
    val layoutListener = SplashHierarchyListener(this, activity)

    override fun applySplashTheme() {
        ((activity as SplashActivity).also {
            val theme = it.theme
            applyPostSplashTheme(theme, TypedValue())
            ((it.window.decorView) as ViewGroup)
                .setOnHierarchyChangeListener(layoutListener)
        })
    }

}
