/*
 * Tracks activities through the Application's activity lifecycle callbacks, so it only works once
 * registered with the Application. activities holds activities that were created and not yet
 * destroyed, current is the one most recently created, started or resumed, and resumed is set only
 * while that activity is resumed. initialized and isRegistered share one flag, and topActivity and
 * focusedActivity read current and resumed.
 */
package com.lanbelor.ads.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * @description 记录应用内的Activity，以及当前和已恢复的Activity
 */
@SuppressLint("StaticFieldLeak")
object ActivityLifeAware : Application.ActivityLifecycleCallbacks {

    val activities: ArrayList<Activity> = ArrayList()
    var current: Activity? = null
    var resumed: Activity? = null

    var foreground: Boolean = false

    /** The same tracker under the names of ActivityTracker's callers. */
    val instance: ActivityLifeAware
        get() = this

    val topActivity: Activity?
        get() = current

    val focusedActivity: Activity?
        get() = resumed

    /** Set once the tracker is registered with the Application. */
    var initialized: Boolean = false

    var isRegistered: Boolean
        get() = initialized
        set(value) {
            initialized = value
        }

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            private fun onAppBackground() {
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            private fun onAppForeground() {
            }
        })
    }

    override fun onActivityPaused(activity: Activity) {
        // Pausing clears resumed only when the paused activity is current; pausing any other
        // activity changes nothing.
        if (current === activity) resumed = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
        current = activity
        // A newly created activity becomes current but does not count as resumed yet.
        resumed = null
    }

    override fun onActivityStarted(activity: Activity) {
        current = activity
        // Starting also makes the activity current and clears resumed until its resume callback
        // arrives.
        resumed = null
    }

    override fun onActivityResumed(activity: Activity) {
        current = activity
        resumed = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        if (current === activity) resumed = null
        // current is cleared only when the list becomes empty. Otherwise it keeps its value until
        // the next created, started or resumed callback replaces it.
        if (activities.isEmpty()) current = null
    }

    override fun onActivityStopped(activity: Activity) {
        if (current === activity) resumed = null
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

}

