/*
 * Inflates a small alert layout into this LinearLayoutCompat and resolves its image and text
 * children by id. If any child is absent, construction fails with a NullPointerException that
 * names that child's resource. The root, the alert image and the alert text are then wrapped in a
 * BindingHolder, which callers reach through binding.
 */
package info.garlalix.weather.ui.ui.alert

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.core.BindingHolder
import app.core.ViewLookup
import info.garlalix.weather.ui.R

class SmallAlertWidget constructor(context: Context, attrs: AttributeSet?) :
    LinearLayoutCompat(context, attrs) {
    val binding: BindingHolder

    init {
        // Inflating with this as the parent attaches the layout's children directly to this view,
        // which is why the lookups below search this.
        LayoutInflater.from(context).inflate(R.layout._layout_alert_small, this)
        val view: View = this
        val R_id_iv_alert = R.id.iv_alert

        val _iv_alert: AppCompatImageView? = ViewLookup.findChildViewById(R_id_iv_alert, view) as AppCompatImageView?
        val _R_id_iv_alert: Int = R_id_iv_alert
        val iv_alert: AppCompatImageView = _iv_alert
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(_R_id_iv_alert)))
        val R_id_iv_arrow = R.id.iv_arrow

        val _iv_arrow: AppCompatImageView? = ViewLookup.findChildViewById(R_id_iv_arrow, view) as AppCompatImageView?
        val _R_id_iv_arrow: Int = R_id_iv_arrow
        // The arrow image must be present too, or the same exception is thrown here.
        val ivArrow: AppCompatImageView = _iv_arrow
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(_R_id_iv_arrow)))
        val R_id_tvAlert = R.id.tvAlert

        val _tvAlert: AppCompatTextView? = ViewLookup.findChildViewById(R_id_tvAlert, view) as AppCompatTextView?
        val _R_id_tvAlert: Int = R_id_tvAlert
        val tv_alert: AppCompatTextView = _tvAlert
            ?: throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(_R_id_tvAlert)))
        binding = BindingHolder(view, iv_alert, tv_alert, 14)
    }

    companion object {
        const val defaultValue = 0
    }
}
