/*
 * Shows a single resident-notification switch. onCreate inflates the layout, verifies the three
 * required views and wraps the root, switch and title bar in a BindingHolder. The switch starts
 * from the cached isResidentSwitch value, and its changes go to a SwitchListener. The back image
 * gets a ClickListener3, and a page-view event is logged when the launching intent names its
 * source in a "from" extra.
 */
package com.elteren.news.radar.ui.me

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.core.AppContainer2
import app.core.BaseNewsActivity
import app.core.BindingHolder
import app.core.ClickListener3
import app.core.LayoutBinding2
import app.core.SwitchListener
import app.core.PlainViewLookup
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.widget.CustomSwitchCompat

class NotificationSettingsActivity : BaseNewsActivity() {

    companion object {
        const val defaultFlag = 0
    }

    lateinit var binding: BindingHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_notification_settings, null, false)
        // Every required child is looked up in turn; the id of the first missing one is reported
        var id = R.id.scResidentSwitch
        // Same lookup pattern as the profile page: the id is updated before each lookup so the
        // exception names the first missing view, and the settings title is only checked for
        // presence.
        binding = run {
            val switchView = PlainViewLookup.findChildViewById(id, root) as CustomSwitchCompat? ?: return@run null
            id = R.id.titleBar
            val titleBarView = PlainViewLookup.findChildViewById(id, root) ?: return@run null
            val titleBar = LayoutBinding2.bind(titleBarView)
            id = R.id.tvResidentSettingsTitle
            PlainViewLookup.findChildViewById(id, root) as AppCompatTextView? ?: return@run null
            BindingHolder(root as LinearLayoutCompat, switchView, titleBar, 4)
        } ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        binding.apply {
            setContentView(root)

            ((secondary as LayoutBinding2).tvTitle as AppCompatTextView).text =
                resources.getString(R.string.select_notify)

            val isResidentFlag = AppContainer2.cache().isResidentSwitch

            val residentSwitch = primary as CustomSwitchCompat
            // Set before the listener is attached, so restoring the cached state does not call
            // SwitchListener.
            residentSwitch.isChecked = isResidentFlag

            ((secondary as LayoutBinding2).appBackImg as AppCompatImageView)
                .setOnClickListener(ClickListener3(this@NotificationSettingsActivity, 19))

            residentSwitch.setOnCheckedChangeListener(SwitchListener(this@NotificationSettingsActivity, 1))

            // No event is logged when the extra is absent; a recreated activity keeps its intent
            // and logs again.
            intent.getStringExtra("from")?.run {
                AppContainer2.analytics().logEvent("notification_settings_pv", Pair("from", this))
            }
        }
    }
}
