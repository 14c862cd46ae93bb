/*
 * Packs many one-argument functions into one class and picks the behaviour by id. Most ids inflate
 * from a parent ViewGroup; the others check an okio path, create a view model, look up a
 * serializer, or walk a view to its parent or lifecycle owner. The companion holds one shared
 * instance per id, so callers pick a named constant instead of constructing new ones.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.runtime.R
import kotlin.jvm.internal.Lambda
import app.core.SerializableClass as TreeNode

class ViewFinder2(arity: Int, private val id: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        // arg is cast separately in each branch, so passing the wrong type for an id throws
        // ClassCastException.
        return when (id) {
            in 0..17, 20, 24, 25, 26 ->
                InflaterSupport.from(arg as ViewGroup, "parent", "from(parent.context)")
            18 -> OkPlatform.isNotClassFile(arg as okio.Path)
            // This branch ignores arg and builds a new HandlesViewModel on every call.
            19 -> HandlesViewModel()
            21 -> Unit
            22 -> SerializerLookup.lookup(arg as TreeNode)
            23 -> {
                val result = SerializerLookup.lookup(arg as TreeNode)
                // A found serializer is wrapped by WeatherUtils.makeNullable, while a missing one
                // gives null, as it does for id 22.
                if (result != null) WeatherUtils.makeNullable(result) else null
            }
            // The safe cast returns null when the parent is absent or is not a View.
            27 -> (arg as View).parent as? View
            else -> {
                // Owner stored on the view by the lifecycle view-tree helpers
                val view = arg as View
                view.getTag(R.id.view_tree_lifecycle_owner) as? LifecycleOwner
            }
        }
    }

    companion object {
        @JvmField val INFLATE_0 = ViewFinder2(1, 0)
        @JvmField val INFLATE_1 = ViewFinder2(1, 1)
        @JvmField val INFLATE_2 = ViewFinder2(1, 2)
        @JvmField val INFLATE_3 = ViewFinder2(1, 3)
        @JvmField val INFLATE_4 = ViewFinder2(1, 4)
        @JvmField val INFLATE_5 = ViewFinder2(1, 5)
        @JvmField val INFLATE_6 = ViewFinder2(1, 6)
        @JvmField val INFLATE_7 = ViewFinder2(1, 7)
        @JvmField val INFLATE_8 = ViewFinder2(1, 8)
        @JvmField val INFLATE_9 = ViewFinder2(1, 9)
        @JvmField val INFLATE_10 = ViewFinder2(1, 10)
        @JvmField val INFLATE_11 = ViewFinder2(1, 11)
        @JvmField val INFLATE_12 = ViewFinder2(1, 12)
        @JvmField val INFLATE_13 = ViewFinder2(1, 13)
        @JvmField val INFLATE_14 = ViewFinder2(1, 14)
        @JvmField val INFLATE_15 = ViewFinder2(1, 15)
        @JvmField val INFLATE_16 = ViewFinder2(1, 16)
        @JvmField val INFLATE_17 = ViewFinder2(1, 17)
        @JvmField val ENTRY_CHECK = ViewFinder2(1, 18)
        @JvmField val VIEW_MODEL_INITIALIZER = ViewFinder2(1, 19)
        @JvmField val INFLATE_20 = ViewFinder2(1, 20)
        @JvmField val NO_OP = ViewFinder2(1, 21)
        @JvmField val NODE_LOOKUP = ViewFinder2(1, 22)
        @JvmField val NODE_LOOKUP_WRAPPED = ViewFinder2(1, 23)
        @JvmField val INFLATE_24 = ViewFinder2(1, 24)
        @JvmField val INFLATE_25 = ViewFinder2(1, 25)
        @JvmField val INFLATE_26 = ViewFinder2(1, 26)
        @JvmField val PARENT_VIEW = ViewFinder2(1, 27)
        /**
         * Id 28 reaches the else branch, so any id not listed in the when also acts as this
         * lifecycle-owner lookup.
         */
        @JvmField val LIFECYCLE_OWNER = ViewFinder2(1, 28)
    }
}
