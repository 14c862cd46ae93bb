/*
 * A material divider decoration for a list whose state object names a channel. On the Following
 * channel no divider is drawn at position 0; on every other channel each position gets one.
 */
package app.core

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration

class FollowingFilter(@JvmField val state: NativeViewBinder, context: Context) : MaterialDividerItemDecoration(context, 1) {

    override fun shouldDrawDivider(position: Int, holder: RecyclerView.Adapter<*>?): Boolean {
        val channelName = state.channelName as String?
        val defaultChannel = ChannelType.ForYou
        return if (channelName == "Following") {
            position > 0
        } else {
            true
        }
    }
}
