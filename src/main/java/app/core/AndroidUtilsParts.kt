package app.core

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.Window
import androidx.core.app.ActivityCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CancellableContinuation

// Pieces AndroidUtils' helpers name, written from its calls.

/** Resumes a waiting coroutine once the lifecycle reaches STARTED (Lifecycle.awaitStarted). */
class StartedObserver(private val continuation: CancellableContinuation<Unit>) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        continuation.resumeWith(Result.success(Unit))
    }
}

/** Event parameters as (name, value) pairs. */
object EventParams {
    @JvmStatic
    fun add(name: String, value: String, params: MutableList<Pair<String, String>>) {
        params.add(name to value)
    }
}

/** Colour from CIE XYZ (material's colour utilities). */
object ColorConverter {
    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun argbFromXyz(x: Float, y: Float, z: Float): Int =
        com.google.android.material.color.utilities.ColorUtils.argbFromXyz(x.toDouble(), y.toDouble(), z.toDouble())
}

object PermissionHelper {
    @JvmStatic
    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
}

/** API 29's navigation bar: no contrast scrim over a transparent bar. */
object WindowApi29 {
    @JvmStatic
    @SuppressLint("NewApi")
    fun configureNavigationBar(window: Window) {
        window.isNavigationBarContrastEnforced = false
    }
}

/**
 * Lines between a list's rows: [size] px of a colour, [startSpace] px before the first row and
 * [endSpace] px after the last; the last row's line only with [drawEdge].
 */
class LineItemDecoration(context: Context, orientation: Int) : ListDividerDecoration(context, orientation) {
    var startSpace = 0
    var endSpace = 0

    var size: Int
        get() = dividerHeight
        set(value) {
            dividerHeight = value
        }

    var drawEdge: Boolean
        get() = showLastDivider
        set(value) {
            showLastDivider = value
        }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val vertical = orientation == RecyclerView.VERTICAL
        if (position == 0) {
            if (vertical) outRect.top += startSpace else outRect.left += startSpace
        }
        if (position == (parent.adapter?.itemCount ?: 0) - 1) {
            if (vertical) outRect.bottom += endSpace else outRect.right += endSpace
        }
    }
}

/** A task posted to a list (kind 26): its decorations are laid out again. */
class DeferredViewTask(private val view: RecyclerView, val kind: Int) : Runnable {
    override fun run() {
        view.invalidateItemDecorations()
    }
}

/** The User-Agent of image requests: the system's HTTP agent, or null where it has none. */
fun UserAgentProvider.loadOrNull(): String? = System.getProperty("http.agent")

/** Coil's name for the observer of Lifecycle.awaitStarted, as AndroidUtils' copy names it. */
typealias `_Lifecycles$awaitStarted$2$1` = StartedObserver
