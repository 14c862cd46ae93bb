/*
 * Keeps a list of live activities from lifecycle callbacks, adding each on create and removing it
 * on destroy. topActivity follows the latest created, started or resumed activity and is cleared
 * only when the list empties. focusedActivity is set only on resume; create and start clear it,
 * and so do pause, stop or destroy of the current top activity.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lanbelor.ads.utils.`ActivityLifeAware$1`

object ActivityTracker : Application.ActivityLifecycleCallbacks {
  @JvmField
  val activities: ArrayList<Activity> = ArrayList()
  @JvmField
  var focusedActivity: Activity? = null
  @JvmField
  var initialized = false
  @JvmField
  var topActivity: Activity? = null

  init {
    // Runs once, on the object's first access, registering the listener with the foreground
    // tracker's registry.
    AppForegroundTracker.instance.registry.register(`ActivityLifeAware$1`())
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    activities.add(activity)
    this.topActivity = activity
    focusedActivity = null
  }

  override fun onActivityDestroyed(activity: Activity) {
    activities.remove(activity)
    if (this.topActivity == activity) {
      focusedActivity = null
    }
    if (this.activities.isEmpty()) {
      topActivity = null
    }
  }

  override fun onActivityPaused(activity: Activity) {
    if (this.topActivity == activity) {
      focusedActivity = null
    }
  }

  override fun onActivityResumed(activity: Activity) {
    this.topActivity = activity
    focusedActivity = activity
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
  }

  override fun onActivityStarted(activity: Activity) {
    this.topActivity = activity
    focusedActivity = null
  }

  override fun onActivityStopped(activity: Activity) {
    if (this.topActivity == activity) {
      focusedActivity = null
    }
  }
}
