package app.core

import com.google.android.material.bottomsheet.BottomSheetBehavior

// Pieces ActionState's roles name, under the names they use.

// --- ActionState as material's bottom sheet insets listener ---
// It reads and writes the behaviour's private inset state, as the behaviour's own listener does.

private fun BottomSheetBehavior<*>.sheetField(name: String): java.lang.reflect.Field =
    BottomSheetBehavior::class.java.getDeclaredField(name).apply { isAccessible = true }

/** The top inset of the system bars. */
var BottomSheetBehavior<*>.w: Int
    get() = sheetField("insetTop").getInt(this)
    set(value) = sheetField("insetTop").setInt(this, value)

/** Whether the sheet pads its bottom by the system window inset. */
val BottomSheetBehavior<*>.o: Boolean
    get() = sheetField("paddingBottomSystemWindowInsets").getBoolean(this)

/** The bottom system window inset the sheet pads by. */
var BottomSheetBehavior<*>.v: Int
    get() = sheetField("insetBottom").getInt(this)
    set(value) = sheetField("insetBottom").setInt(this, value)

/** Whether the sheet pads its left side by the system bars. */
val BottomSheetBehavior<*>.p: Boolean
    get() = sheetField("paddingLeftSystemWindowInsets").getBoolean(this)

/** Whether the sheet pads its right side by the system bars. */
val BottomSheetBehavior<*>.q: Boolean
    get() = sheetField("paddingRightSystemWindowInsets").getBoolean(this)

/** Whether the sheet takes the system bars' left inset as its left margin. */
val BottomSheetBehavior<*>.s: Boolean
    get() = sheetField("marginLeftSystemWindowInsets").getBoolean(this)

/** Whether the sheet takes the system bars' right inset as its right margin. */
val BottomSheetBehavior<*>.t: Boolean
    get() = sheetField("marginRightSystemWindowInsets").getBoolean(this)

/** Whether the sheet takes the system bars' top inset as its top margin. */
val BottomSheetBehavior<*>.u: Boolean
    get() = sheetField("marginTopSystemWindowInsets").getBoolean(this)

/** The bottom inset of the mandatory system gestures, which the peek height keeps clear of. */
var BottomSheetBehavior<*>.m: Int
    get() = sheetField("gestureInsetBottom").getInt(this)
    set(value) = sheetField("gestureInsetBottom").setInt(this, value)

/** Recomputes the peek height from the insets, without animating. */
fun BottomSheetBehavior<*>.J() {
    BottomSheetBehavior::class.java.getDeclaredMethod("updatePeekHeight", Boolean::class.javaPrimitiveType)
        .apply { isAccessible = true }
        .invoke(this, false)
}

// --- ActionState as the listener of a chain's ads ---

/** The chain steps of the step's placement, in load order (none when it belongs to no chain). */
val BaseAdController.controllers: List<BaseAdController>
    get() = chain.orEmpty()

object AdOwners {
    /** The chain step that loads the ad: a full-screen ad's owner step, else the ad's own step. */
    @JvmStatic
    fun getOwnerController(ad: Ad): Any = (ad as? AdLoadedNotifier)?.owner ?: ad
}
