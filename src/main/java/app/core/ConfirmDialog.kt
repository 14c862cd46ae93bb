package app.core

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.elteren.news.radar.R

/**
 * The app's yes/no dialog (dialog_delete_all): [title] above a negative and a positive button.
 * A button answers once ([confirmed] true or false, then onConfirm or onCancel, and onResult with
 * the answer) and closes the dialog; closing it without an answer calls onDismiss.
 */
class ConfirmDialog(context: Context, themeResId: Int = R.style.NewDialogStyle) : BaseDialog2(context, themeResId) {
    var title: String? = null
    var positiveText: String? = null
    var negativeText: String? = null
    @set:JvmName("putCancelable")
    var cancelable = true
    var onConfirm: (() -> Any?)? = null
    var onCancel: (() -> Any?)? = null
    var onDismiss: (() -> Any?)? = null
    var onResult: ((Any?) -> Unit)? = null

    /** The answer given, or null while there is none. */
    var confirmed: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.dialog_delete_all, null, false)
        setContentView(root)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        val titleView = root.findViewById<TextView>(R.id.tvTitle)
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        root.findViewById<TextView>(R.id.tvPositive).apply {
            positiveText?.let { text = it }
            setOnClickListener { answer(true) }
        }
        root.findViewById<TextView>(R.id.tvNegative).apply {
            negativeText?.let { text = it }
            setOnClickListener { answer(false) }
        }
        setOnDismissListener(MultiDismissListener(this, 1))
    }

    private fun answer(yes: Boolean) {
        confirmed = yes
        if (yes) onConfirm?.invoke() else onCancel?.invoke()
        onResult?.invoke(yes)
        dismiss()
    }
}
