/*
 * Shows a report dialog. It inflates the report layout, checks that each required view is there
 * and wraps them in a LayoutBinding2. It then rounds the dialog and input backgrounds and hooks up
 * the input watcher, the close and submit clicks and a delayed runnable.
 */
package app.core

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R
import info.garlalix.news.model.News
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen

class ReportDialog(context: Context, val news: News, val from: String) : BaseDialog2(context) {
    lateinit var binding: LayoutBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent; setContentView then attaches it to the dialog.
        val view = layoutInflater.inflate(R.layout.dialog_report_content, null, false)
        // Each lookup throws a NullPointerException naming the missing resource. tvTitle is only
        // checked and is not kept.
        val btnSubmit = ImageTransformations.findChildViewById(R.id.btnSubmit, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnSubmit))
        val etContent = ImageTransformations.findChildViewById(R.id.etContent, view) as AppCompatEditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.etContent))
        val ivClose = ImageTransformations.findChildViewById(R.id.ivClose, view) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivClose))
        ImageTransformations.findChildViewById(R.id.tvTitle, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle))
        val root = view as ConstraintLayout
        // The code below reads binding.first as the edit text, binding.second as the submit text
        // view and binding.third as the close image.
        binding = LayoutBinding2(root, btnSubmit, etContent, ivClose, 7)
        setContentView(root)
        (binding.root as ConstraintLayout).background = ViewDrawables.createRoundedShape(context, color.white, ResourceUtils.getDimension(dimen.dp_12))
        // The dialog body gets a white dp_12 rounded shape, and the input gets a gray dp_4 one.
        val drawable: ShapeDrawable = ViewDrawables.createRoundedShape(context, color.gray_EFEFEF, ResourceUtils.getDimension(dimen.dp_4))
        val content = binding.first as AppCompatEditText
        content.background = drawable
        // The watcher gets the whole binding, so it can reach the other views as the text changes.
        content.addTextChangedListener(TextWatcherListener(binding, 2))
        (binding.third as AppCompatImageView).setOnClickListener(DialogClickListener(this, 24))
        (binding.second as AppCompatTextView).setOnClickListener(BindingClickListener(15, binding, this))
        (binding.root as ConstraintLayout).postDelayed(DialogBindingRunnable(1, this, binding), 100L)
    }

    override fun show() {
        super.show()
        // Set after super.show, so a tap outside the dialog cancels it.
        setCanceledOnTouchOutside(true)
    }
}
