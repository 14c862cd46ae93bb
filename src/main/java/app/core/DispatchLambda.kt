/*
 * Implements one function object that does one of eight jobs, picked by kind. The held target and
 * the argument are cast to the types that job needs. Kinds 0 and 2 bind adapter actions, kind 1
 * closes a lock-screen activity, kind 3 finishes the splash permission step, kinds 4 and 5 create
 * and drive a news view model, kind 6 formats a type argument, and every other kind checks weather
 * data. Only kinds 4 and 6 return a value; the rest return Unit.
 */
package app.core

import android.widget.Toast
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import info.garlalix.news.model.News
import info.garlalix.weather.ui.R
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import androidx.lifecycle.viewmodel.CreationExtras
import app.core.RegionList as ItemAction2
import app.core.AppHelper.Companion as SplashTracker
import app.core.NotificationPermissionTracker as PrefStore
import app.core.PermissionResults as RequestMapper
import app.core.PushManager as LaunchState

/**
 * A target or argument that does not match the chosen kind's types fails with ClassCastException.
 */
internal class DispatchLambda(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val scope = p1 as AdapterScope
            scope.bind(BindAction(13, scope, target as ItemAction))
            Unit
        }
        1 -> {
            p1 as BackPressedCallback
            val activity = target as ScreenMorningActivity
            // The reason is set before finish so that it is already recorded when the activity
            // closes.
            activity.closeReason = "sys_back"
            activity.finish()
            Unit
        }
        2 -> {
            val scope = p1 as AdapterScope
            scope.bind(BindAction(14, scope, target as ItemAction2))
            Unit
        }
        3 -> {
            val request = p1 as SplashRequest
            SplashTracker.onResult()
            val activity = target as SplashActivity
            // The launch state is updated and the mapped permission result is saved before
            // proceed, so the next screen sees both.
            LaunchState.update(activity, false)
            PrefStore.save(PrefStore.open(activity, null), RequestMapper.toValue(request), false)
            activity.proceed()
            Unit
        }
        4 -> {
            p1 as CreationExtras
            // Acts as a view-model factory; the CreationExtras is checked only by its cast and is
            // otherwise unused.
            NewsOverviewViewModel(target as News)
        }
        5 -> {
            (target as NewsOverviewViewModel).onToggle(p1 as Boolean)
            Unit
        }
        6 -> typeArgumentString(target as TypeReference, p1 as KTypeProjection)
        else -> {
            val enabled = p1 as Boolean
            val fragment = target as WeatherFragment
            if (enabled) {
                if (fragment.data == null) {
                    Toast.makeText(fragment.requireContext(), R.string._error, Toast.LENGTH_SHORT).show()
                }
            }
            Unit
        }
    }
}
