/*
 * Builds a saved-state Bundle in one of two modes chosen by the constructor. The registry
 * constructor sets kind 1, starts an empty insertion-ordered set of class names and registers
 * itself under a fixed key. The activity constructor sets kind 0 and returns an empty Bundle on
 * save.
 */
package app.core

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

// kind 0 saves state for an activity, kind 1 keeps the names of classes to restore
class ActivityStateSaver : StateProvider {

    val kind: Int
    val source: Any

    /**
     * Registration happens inside the constructor, so the registry holds this provider as soon as
     * it exists.
     */
    constructor(registry: StateRegistry) {
        this.kind = 1
        this.source = LinkedHashSet<String>()
        registry.registerProvider("androidx.savedstate.Restarter", this)
    }

    constructor(activity: AppCompatActivity) {
        this.kind = 0
        this.source = activity
    }

    @Suppress("UNCHECKED_CAST")
    override fun saveState(): Bundle {
        when (this.kind) {
            0 -> {
                val bundle = Bundle()
                (source as AppCompatActivity).delegate
                return bundle
            }
            else -> {
                val bundle = Bundle()
                // The set is copied into an ArrayList because Bundle stores string lists only in
                // that type; first-insertion order is kept.
                bundle.putStringArrayList(
                    "classes_to_restore",
                    ArrayList<String>(source as LinkedHashSet<String>)
                )
                return bundle
            }
        }
    }
}
