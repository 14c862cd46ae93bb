package app.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.elteren.news.radar.R

/**
 * A link of the policy text that PrivacyPolicyUtils builds: kind 0 is the privacy policy, 1 the
 * terms of service. It is drawn in the colour resource [color] and opens its page.
 */
class PolicyLinkSpan(val activity: Activity, val color: Int, val kind: Int) : ClickableSpan() {

    override fun onClick(widget: View) {
        val url = activity.getString(if (kind == 0) R.string.url_privacy else R.string.url_terms_of_use)
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(activity, color)
    }
}
