/*
 * Base activity that wraps every context in the locale built from the cached region and language.
 * Unless statusBarEnabled is overridden to false, it also lays content edge to edge under a
 * transparent status bar. setContentView sets up ImmersionBar first. It then puts the given view
 * in a vertical layout beneath a StatusBarView painted with statusBarColor, so the view takes the
 * remaining height, and attaches a window insets listener to that layout. Subclasses change this
 * only through the two open properties.
 */
package app.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OSUtils
import info.garlalix.utils.R
import info.garlalix.utils.StatusBarView
import kotlin.jvm.internal.Ref

abstract class BaseImmersiveActivity : AppCompatActivity() {
    open val statusBarEnabled: Boolean
        get() = true
    /**
     * A color resource id, not a color value: it is resolved with ContextCompat.getColor and
     * compared with R.color.white.
     */
    open val statusBarColor: Int
        get() = R.color.color_primary

    public final override fun attachBaseContext(newBase: Context?) {
        // When newBase is null, null goes to super with no locale wrapping.
        val ctx = newBase?.let {
            AppContextHolder.get()
            LocaleContext.wrapContext(
                it,
                WeatherUtils.toLocale(AppContainer2.getCache().regionAndLanguage)
            )
        }
        super.attachBaseContext(ctx)
    }

    override fun setContentView(view: View?) {
        val content = if (statusBarEnabled) {
            val bar = ImmersionBar.with(this)
            bar.fitsSystemWindows(false)
            val barOptions = bar.barParams
            barOptions.statusBarColor = 0
            barOptions.fullScreen = true
            // Dark status bar icons are used only when the resource is exactly R.color.white; any
            // other light color leaves statusBarDarkFont false.
            val lightBackground = statusBarColor == R.color.white
            if (!OSUtils.isMIUI6Later()) {
                OSUtils.isFlymeOS4Later()
            }
            bar.barParams.statusBarDarkFont = lightBackground
            if (lightBackground && !OSUtils.isMIUI6Later()) {
                OSUtils.isFlymeOS4Later()
            }
            // Navigation bar icons are made dark only where ImmersionBar reports that it supports
            // this.
            if (ImmersionBar.isSupportNavigationIconDark()) {
                bar.barParams.navigationBarDarkIcon = true
                if (!ImmersionBar.isSupportNavigationIconDark()) {
                    bar.barParams.navigationBarAlpha = 0.2f
                } else {
                    bar.barParams.navigationBarAlpha = 0.0f
                }
            }
            bar.init()
            val layout = LinearLayoutCompat(this, null).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                orientation = LinearLayoutCompat.VERTICAL
            }
            val statusBarView = StatusBarView(this, null).apply {
                layoutParams = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                id = R.id.statusBarView
                setBackgroundColor(ContextCompat.getColor(this@BaseImmersiveActivity, statusBarColor))
            }
            // A height of 0 with weight 1 makes the content fill whatever height the status bar
            // view leaves.
            view?.layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0
            ).apply {
                weight = 1f
            }
            layout.addView(statusBarView)
            layout.addView(view)
            // Flag handed to the window insets callback, starts as true
            val firstInsets = Ref.BooleanRef()
            firstInsets.element = true
            // The listener gets the wrapper layout and the shared firstInsets flag, so it can tell
            // the first insets pass from later ones.
            ViewCompat.setOnApplyWindowInsetsListener(layout, InsetsLambda(20, firstInsets, layout))
            layout
        } else view
        super.setContentView(content)
    }
}
