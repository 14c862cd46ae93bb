/*
 * Registers every activity with ActivityRegistrar as soon as the system reports it created.
 */
package app.core

import android.app.Activity
import android.os.Bundle

class ActivityCallbacks : ActivityLifecycleAdapter() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val state = ActivityRegistry.state
        ActivityRegistrar.register(activity)
    }
}
