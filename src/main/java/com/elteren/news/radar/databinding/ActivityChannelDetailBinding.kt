package com.elteren.news.radar.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.R

/** The view binding of activity_channel_detail: the toolbar, the pull-to-refresh layout and the list. */
class ActivityChannelDetailBinding(
    val root: View,
    val titleBar: Toolbar,
    val refreshLayout: SwipeRefreshLayout,
    val recyclerView: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityChannelDetailBinding {
            val view = inflater.inflate(R.layout.activity_channel_detail, null, false)
            return ActivityChannelDetailBinding(
                view, require(view, R.id.titleBar), require(view, R.id.refreshLayout), require(view, R.id.recyclerView)
            )
        }

        private fun <T : View> require(root: View, id: Int): T = root.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
