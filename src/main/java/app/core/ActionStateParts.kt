package app.core

import android.os.Handler
import android.os.Looper
import android.os.Message

/** An action that ActionState (kind 5) runs now, or queues on the main looper while another runs. */
interface PendingAction {
    fun execute()
}

/**
 * The main-looper handler's callback of ActionState kind 5 (kind 2 here): a queued action comes as
 * what = 1 with the action as obj, and runs.
 */
class MessageCallback(val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            (msg.obj as PendingAction).execute()
            return true
        }
        return false
    }
}

object ThreadChecks {
    /** Throws unless called on the main thread. */
    @JvmStatic
    fun verify() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalArgumentException("You must call this method on the main thread")
        }
    }
}

/** The algorithm of a text direction heuristic (ActionState kind 7); none set means the default. */
interface TextDirectionAlgorithm

/**
 * What ActionState.writeJsonString does with each character of a JSON string: markers[c] is 0 for a
 * character written as it is, 1 for one written as the escape in strings[c], and otherwise the
 * character written after a backslash.
 */
object JsonEscapes {
    @JvmField
    val markers = ByteArray('\\'.code + 1)

    @JvmField
    val strings = arrayOfNulls<String>('\\'.code + 1)

    init {
        for (c in 0 until 0x20) {
            markers[c] = 1
            strings[c] = "\\u%04x".format(c)
        }
        markers['\b'.code] = 'b'.code.toByte()
        markers['\t'.code] = 't'.code.toByte()
        markers['\n'.code] = 'n'.code.toByte()
        markers['\u000c'.code] = 'f'.code.toByte()
        markers['\r'.code] = 'r'.code.toByte()
        markers['"'.code] = '"'.code.toByte()
        markers['\\'.code] = '\\'.code.toByte()
    }
}

/** Whether the view lays out right to left. */
fun ResultChecks.isRtl(view: android.view.View): Boolean =
    view.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL

/**
 * The support action bar of a toolbar (the target of ActionState as a menu presenter callback): its toolbar wrapper and the
 * window's callback, which hears the menu's opening and closing.
 */
class ToolbarMenuCallback(
    val decorToolbar: androidx.appcompat.widget.DecorToolbar,
    val callback: android.view.Window.Callback
)

/** The toolbar the wrapper stands for. */
val androidx.appcompat.widget.DecorToolbar.toolbar: androidx.appcompat.widget.Toolbar
    get() = viewGroup as androidx.appcompat.widget.Toolbar

/** The toolbar's menu view, once its menu is shown. */
val androidx.appcompat.widget.Toolbar.menuView: androidx.appcompat.widget.ActionMenuView?
    get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is androidx.appcompat.widget.ActionMenuView }
        as androidx.appcompat.widget.ActionMenuView?
