/*
 * Binds an already inflated channels fragment view. It finds the header's right-hand image and the
 * two lists in turn and returns them together, or throws a NullPointerException naming the first
 * required id that is missing.
 */
package com.elteren.news.radar.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewLookup
import com.elteren.news.radar.R

/** The view binding of fragment_channels: the header's right-hand button, the types and the channels. */
class FragmentChannelsBinding(
    val root: View,
    val ivRight: AppCompatImageView,
    val rvTypes: RecyclerView,
    val rvChannels: RecyclerView
) {
    companion object {
        @JvmStatic
        fun bind(view: View): FragmentChannelsBinding {
            // id tracks the lookup in progress so the exception names the failing view; for
            // example, if rvTypes is absent, id still holds R.id.rvTypes.
            var id = R.id.iv_right
            val ivRight = ViewLookup.findChildViewById<AppCompatImageView>(id, view)
            if (ivRight != null) {
                id = R.id.rvTypes
                val rvTypes = ViewLookup.findChildViewById<RecyclerView>(id, view)
                if (rvTypes != null) {
                    id = R.id.rvChannels
                    val rvChannels = ViewLookup.findChildViewById<RecyclerView>(id, view)
                    if (rvChannels != null) {
                        return FragmentChannelsBinding(view, ivRight, rvTypes, rvChannels)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
