/*
 * Click handler that toggles the bookmark on the footer item's news, using kind to choose which
 * bookmark icon view to update.
 */
package app.core

import android.view.View
import android.widget.ImageView

class BookmarkClickListener2( val holder :
AdapterScope, val binding : ItemBinding3, val kind : Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Kind 0 updates the icon in the bookmark row; any other kind uses the icon in the
            // bookmark cell.
            0 -> {
                // holder.item must be a FooterItem, or the cast throws ClassCastException.
                val news = (holder.item as FooterItem).news
                val ivBookmark = binding.bookmarkRow.ivBookmark as ImageView
                AppUtils.toggleBookmark(news, ivBookmark, (holder.item as FooterItem).from)
            }
            else -> {
                val news = (holder.item as FooterItem).news
                val ivBookmark = binding.bookmarkCell.ivBookmark as ImageView
                AppUtils.toggleBookmark(news, ivBookmark, (holder.item as FooterItem).from)
            }
        }
    }
}
