/*
 * Keeps one activity-result launcher per caller key, registered on the host; registering a key
 * again replaces its earlier launcher in the shared map.
 */
package app.core

object ActivityResultRegistry {
    val activityResults = mutableMapOf<String, androidx.activity.result.ActivityResultLauncher<*>>()

    fun register(
        host: ActivityResultHost,
        activity: androidx.fragment.app.o,
        from: String
    ) {
        activityResults[from] = host.registerForActivityResult(
            com.facebook.internal.n(3),
            CallbackDispatcher(0, activity, from)
        )
    }
}
