/*
 * Builds a centered confirmation dialog with a message and negative and positive buttons. onCreate
 * inflates the layout and checks that all three text views exist. It then wraps them in a
 * LayoutBinding2 and styles and fills them from message, negativeText and positiveText, so those
 * fields must be set before the dialog is first created. applyWindowLayout sizes the window to
 * full width and applies cancelable to back presses and outside touches. Clicks go to
 * DialogClickListener2, with 0 for the negative view and 1 for the positive view.
 */
package app.core

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR
import app.core.ViewLookup.findChildViewById as findChildView

class ConfirmDialog2(context: Context, themeResId: Int) : BaseDialog2(context, themeResId) {

    /**
     * Assigned only in onCreate, after all three views are found. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutBinding2

    /**
     * These are read once in onCreate, so changing them later does not update the shown text. A
     * null value shows an empty view.
     */
    var message: String? = null
    var negativeText: String? = null
    var positiveText: String? = null

    /**
     * 布局参数
     */
    override fun applyWindowLayout() {
        window?.setGravity(Gravity.CENTER)
        val windowParams = window?.attributes
        if (windowParams != null) {
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        if (windowParams != null) {
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // Writing the attributes back is what applies the new width and height. If the window is
        // null, nothing is changed.
        window?.attributes = windowParams
        // Horizontal padding on the decor view keeps the full-width dialog 16dp from each side of
        // the screen.
        window?.decorView?.setPadding(
            getDimension(UtilsR.dimen.dp_16).toInt(),
            0,
            getDimension(UtilsR.dimen.dp_16).toInt(),
            0,
        )
        // Uses the value cancelable holds when this runs, which is false unless it was set.
        // Changing it afterwards has no effect here.
        setCanceledOnTouchOutside(cancelable)
        setCancelable(cancelable)
    }

    var callback: PrivacyDialogCallback? = null
    var cancelable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent. Its root must be a ConstraintLayout, or the
        // cast below throws ClassCastException.
        val rootView = layoutInflater.inflate(R.layout.dialog_simple, null, false)
        // The views are checked in the order content, negative, positive. The first one missing
        // throws a NullPointerException whose message holds its full resource name.
        val contentView = findChildView(R.id.tvContent, rootView) as AppCompatTextView?
        if (contentView != null) {
            val negativeView = findChildView(R.id.tvNegative, rootView) as AppCompatTextView?
            if (negativeView != null) {
                val positiveView = findChildView(R.id.tvPositive, rootView) as AppCompatTextView?
                if (positiveView != null) {
                    binding = LayoutBinding2(
                        rootView as ConstraintLayout,
                        contentView,
                        negativeView,
                        positiveView,
                        8,
                    )
                    // After the view is attached, the root gets a shape built from the white color
                    // and the 12dp dimension. Both button views get transparent ripple backgrounds
                    // built from the 8dp dimension. The view in first gets positiveText and click
                    // index 1, third gets negativeText and index 0, and second gets the message.
                    setContentView(rootView)
                    (binding.root as ConstraintLayout).setBackground(
                        createRoundedShape(
                            context,
                            UtilsR.color.white,
                            getDimension(UtilsR.dimen.dp_12),
                        ),
                    )
                    (binding.third as AppCompatTextView).setBackground(
                        createRippleDrawableDefault(
                            context,
                            Color.TRANSPARENT,
                            getDimension(UtilsR.dimen.dp_8),
                            0,
                            3,
                        ),
                    )
                    (binding.first as AppCompatTextView).setBackground(
                        createRippleDrawableDefault(
                            context,
                            Color.TRANSPARENT,
                            getDimension(UtilsR.dimen.dp_8),
                            0,
                            3,
                        ),
                    )
                    (binding.second as AppCompatTextView).setText(message)
                    (binding.third as AppCompatTextView).setText(negativeText)
                    (binding.first as AppCompatTextView).setText(positiveText)
                    (binding.third as AppCompatTextView).setOnClickListener(DialogClickListener2(this, 0))
                    (binding.first as AppCompatTextView).setOnClickListener(DialogClickListener2(this, 1))
                } else {
                    val resourceName = rootView.resources.getResourceName(R.id.tvPositive)
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            resourceName,
                        ),
                    )
                }
            } else {
                val resourceName2 = rootView.resources.getResourceName(R.id.tvNegative)
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        resourceName2,
                    ),
                )
            }
        } else {
            val resourceName3 = rootView.resources.getResourceName(R.id.tvContent)
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resourceName3,
                ),
            )
        }
    }
}
